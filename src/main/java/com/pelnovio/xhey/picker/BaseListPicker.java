/*
 * Shared base for popup pickers that show an array of items in a list or grid. A subclass inflates
 * its layout, calls setupList with the array, and supplies getItemView to draw each entry.
 * setupList installs an ItemAdapter that reads the stored array, puts the view into the popup, and
 * attaches ItemClickListener when isItemClickable allows. That listener hands the tapped item to
 * selectListener and closes the popup.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 有列表的数据选择器公共父类。实现了一些公共行为
 * 
 * @param <T>
 *            待选择数据项类型
 */
public abstract class BaseListPicker<T> {
	protected Activity activity;
	private T[] items;
	protected LayoutInflater inflater;
	private PopupDialog popup;
	protected OnSelectListener selectListener;

	/**
	 * Defaults to PopupDialog.POSITION_TOP.
	 */
	public BaseListPicker(Activity activity) {
		this(activity, PopupDialog.POSITION_TOP);
	}

	public BaseListPicker(Activity activity, int type) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.popup = new PopupDialog(this.activity, type);
	}

	/**
	 * 设置选择事件处理器
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.selectListener = onSelectListener;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		this.popup.showMessage(title);
	}

	/**
	 * 设置标题
	 */
	public void setTitleRes(int titleId) {
		this.popup.showMessageRes(titleId);
	}

	/**
	 * Subclasses that return false must attach their own item click listener, because setupList
	 * will not.
	 */
	protected boolean isItemClickable() {
		return true;
	}

	/**
	 * 初始布局、监听等
	 */
	protected void setupList(View view, AbsListView listView, T[] items) {
		// ItemAdapter reads this field on every call, so a later setupList call changes what every
		// earlier adapter shows.
		this.items = items;
		ItemAdapter adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		this.popup.setCustomView(view);
		if (isItemClickable()) {
			ItemClickListener listener = new ItemClickListener(this, adapter);
			listView.setOnItemClickListener(listener);
		}
	}

	/**
	 * 显示弹出框
	 */
	public void show() {
		this.popup.show();
	}

	public boolean isShowing() {
		return this.popup.isShowing();

	}

	/**
	 * 隐藏弹出框
	 */
	public void dismiss() {
		this.popup.dismiss();
	}

	protected abstract View getItemView(T item, View convertView,
			ViewGroup parent);

	/**
	 * 装载物品数据
	 */
	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null array counts as zero rows.
			return items == null ? 0 : items.length;
		}

		@Override
		public T getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell items apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(getItem(position), convertView, parent);
		}

	}

	/**
	 * 用户选择事件
	 */
	public interface OnSelectListener {
		/**
		 * 选择数据项后触发
		 */
		void onSelect(View parent, Object item);
	}
}
