/*
 * Menu picker that lists MenuItem titles in a single-column list. It hides the grid, shows the
 * list, attaches MenuItemClickListener, and then calls setupList. Because isItemClickable returns
 * false, setupList keeps that listener instead of installing ItemClickListener. Taps therefore
 * reach OnMenuItemClickListener and not the base selectListener.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovio.xhey.R2;

import java.util.List;

/**
 * 菜单列表选择器
 */
public class MenuPicker extends BaseListPicker<MenuPicker.MenuItem> {
	OnMenuItemClickListener menuListener;

	/**
	 * 菜单列表选择器
	 */
	public MenuPicker(Activity activity, MenuItem[] items) {
		// Uses the base default, PopupDialog.POSITION_TOP.
		super(activity);
		View view = inflater.inflate(
				R2.Layout.menu_picker, null);
		// The shared layout holds both a grid and a list; only the list is used here.
		view.findViewById(R2.StringRes.grid_view)
				.setVisibility(View.GONE);
		ListView listView = view.findViewById(R2.StringRes.list_view);
		listView.setVisibility(View.VISIBLE);
		// 监听列表项选择动作
		listView.setOnItemClickListener(new MenuItemClickListener(this, items));
		// 初始化列表
		setupList(view, listView, items);
	}

	@Override
	protected boolean isItemClickable() {
		return false;
	}

	/**
	 * 菜单列表选择器
	 */
	public MenuPicker(Activity activity, List<MenuItem> items) {
		// Converts the list to an array and delegates to the array constructor, so both
		// constructors take the same path.
		this(activity, toArray(items));
	}

	private static MenuItem[] toArray(List<MenuItem> items) {
		MenuItem[] menuItems = new MenuItem[items.size()];
		// The array is already sized to the list, so toArray fills it in place.
		items.toArray(menuItems);
		return menuItems;
	}

	/**
	 * 设置选择事件处理器
	 */
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuListener = listener;
	}

	@Override
	protected View getItemView(MenuPicker.MenuItem item, View convertView,
			ViewGroup parent) {
		// Reuses the recycled row when there is one and sets only the title text on it.
		View view = convertView == null ? inflater.inflate(
				R2.Layout.menu_item, null, false)
				: convertView;
		TextView txtView = view.findViewById(R2.StringRes.item_text);
		txtView.setText(item.getTitle());
		return view;
	}

	/**
	 * 菜单项数据结构
	 */
	public static class MenuItem {
		public int id;
		public String title;
		public String description;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * 菜单项选择事件接口
	 */
	public interface OnMenuItemClickListener {
		/**
		 * 当点击后触发
		 */
		void onMenuItemClick(MenuItem item);
	}
}
