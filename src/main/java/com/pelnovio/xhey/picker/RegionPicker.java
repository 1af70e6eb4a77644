/*
 * Shows a bottom popup with up to three linked wheels for choosing a province, a city and a county
 * from the region tree that ConfigHelper supplies. The scroll listeners write the province, city
 * and county fields and keep the lower wheels in step. The confirm listener reads these fields and
 * level to build an AddressInfo. setAddress moves the wheels to match a given address, and
 * updateTitle mirrors the fields in the title.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wheel.WheelVerticalView;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.RegionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionPicker {
	private PopupDialog popup;
	private TextView titleView;

	private WheelVerticalView provinceWheel;
	// 当前省份
	RegionInfo province;
	WheelVerticalView cityWheel;
	// 当前地市
	RegionInfo city;
	WheelVerticalView countyWheel;
	// 当前区县
	RegionInfo county;

	RegionInfo rootRegion;

	Activity activity;
	// 回调接口
	BaseListPicker.OnSelectListener onSelectListener;

	// 类型：只选省份、省市、省市区
	int level = 1;
	private boolean includeAll = false;

	public RegionPicker(Activity activity, int level, boolean autoSelect) {
		// Passes autoSelect for both includeAll and autoSelect, so true keeps or inserts the "00"
		// first entry.
		this(activity, level, autoSelect, autoSelect);
	}

	public RegionPicker(Activity activity, int level, boolean includeAll,
			boolean autoSelect) {
		this.includeAll = includeAll;
		this.activity = activity;
		this.level = level;

		// 构建省市区三级选项卡
		popup = new PopupDialog(activity, PopupDialog.POSITION_BOTTOM);
		View view = LayoutInflater.from(activity).inflate(
				R2.Layout.popup_address, null, true);
		// 直接绑定布局到窗口
		popup.setCustomView(view);
		// 标题文字
		titleView = view.findViewById(R2.StringRes.title_text);
		view.findViewById(R2.StringRes.cancel_button).setOnClickListener(
				new RegionPickerCancelListener(this));
		view.findViewById(R2.StringRes.confirm_button).setOnClickListener(
				new RegionPickerConfirmListener(this));

		// 绑定省份选择改变事件
		provinceWheel = view
				.findViewById(R2.StringRes.wheel_first);
		provinceWheel.a(new ProvinceScrollListener(this));

		// 绑定地市选择改变事件
		cityWheel = view
				.findViewById(R2.StringRes.wheel_second);
		cityWheel.a(new CityScrollListener(this));

		// 绑定区县选择改变事件
		countyWheel = view
				.findViewById(R2.StringRes.wheel_third);
		countyWheel.a(new CountyScrollListener(this));

		// The entry coded "00" is only adjusted when includeAll is true. autoSelect then inserts
		// it from ConfigHelper.getAllRegion if it is missing, and otherwise removes it. This step
		// reads get(0), so the root must have at least one child.
		rootRegion = ConfigHelper.getRegionRoot(activity, includeAll);
		// 根据参数增加或删除编码为“00”的首项
		if (includeAll) {
			if (autoSelect) {
				// 首项不是“00”时在最前面插入
				if (!"00"
						.equals(rootRegion.getChilds().get(0)
								.getCode())) {
					rootRegion.getChilds().add(0,
							ConfigHelper.getAllRegion(activity));
				}
			}
			else {
				// 首项是“00”时删除
				if ("00"
						.equals(rootRegion.getChilds().get(0)
								.getCode())) {
					rootRegion.getChilds().remove(0);
				}
			}
		}
		// Runs after the "00" adjustment so that the wheels show the adjusted province list.
		initRegions();

		// 设置需要显示的层级
		switch (this.level) {
		// 不显示县级
		case 2:
			countyWheel.setVisibility(View.GONE);
			break;
		// 不显示市级、县级（到省级即可）
		case 1:
			countyWheel.setVisibility(View.GONE);
			cityWheel.setVisibility(View.GONE);
			break;
		// 全部显示
		case 3:
		default:
			break;
		}
	}

	public RegionPicker(Activity activity) {
		// Defaults to all three levels with no "00" entry.
		this(activity, 3, false);
	}

	/**
	 * A null address is ignored and leaves the wheels and the title as they were.
	 */
	public void setAddress(AddressInfo address) {
		if(address != null) {
			selectRegion(address);
			updateTitle();
		}
	}
	
	/**
	 * Looks each level up by code with a linear scan. For example, provinces coded 11, 12, 13 and
	 * a province code of 12 give i = 1. The scan stops at the first level that is missing, not
	 * found or coded "00". This method does not assign the province, city or county fields.
	 */
	void selectRegion(AddressInfo address) {
		int i = 0;
		//所有省
		List<RegionInfo> provinces = rootRegion.getChilds();
		//没有省信息
		if(address.getProvince() == null) {
			return;
		}
		
		boolean hasProvince = false;
		
		for(RegionInfo p : provinces) {
			if(p.getCode().equals(address.getProvince().getCode())) {
				hasProvince = true;
				break;
			}
			i++;
		}

		if(!hasProvince) {
			return;
		}
			
		provinceWheel.b(i);
		
		//编码为“00”时不需要再选
		if("00".equals(address.getProvince().getCode())) {
			return;
		}
		//没有城市，不需要选
		if(address.getCity() == null) {
			return;
		}
		
		// The same index is used to take the province's city list.
		RegionInfo matchedProvince = provinces.get(i);
		//城市列表
		List<RegionInfo> citys = matchedProvince.getChilds();
		
		// i is reused for each level, so it must be reset before each scan.
		i = 0;
		boolean hasCity = false;
		for(RegionInfo r : citys) {
			if(r.getCode().equals(address.getCity().getCode())) {
				hasCity = true;
				break;
			}
			i++;
		}

		if(!hasCity) {
			return;
		}
		
		cityWheel.b(i);
		
		//编码为“00”时不需要再选
		if("00".equals(address.getCity().getCode())) {
			return;
		}
		//没有区县，不需要选
		if(address.getCounty() == null) {
			return;
		}
		
		RegionInfo matchedCity = citys.get(i);
		//区县列表
		List<RegionInfo> countys = matchedCity.getChilds();
		
		i = 0;
		boolean hasCounty = false;
		for(RegionInfo r : countys) {
			if(r.getCode().equals(address.getCounty().getCode())) {
				hasCounty = true;
				break;
			}
			i++;
		}

		if(!hasCounty) {
			return;
		}
		
		countyWheel.b(i);
	}

	/*
	 * 重新设置标题
	 */
	final void updateTitle() {
		if (city == null || county == null || province == null) {
			return;
		}

		// 不同级别，对应的标题
		switch (level) {
		// 省
		case 1:
			titleView.setText(province.getName());
			break;
		// 省、市
		case 2:
			titleView.setText(province.getName() + " " + city.getName());
			break;
		default:
			titleView.setText(province.getName() + " " + city.getName() + " "
					+ county.getName());
		}
	}

	public void show() {
		popup.show();
	}

	public void dismiss() {
		popup.dismiss();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	/*
	 * 根据当前拿到的数据
	 */
	private void initRegions() {
		// 设置省份可选项，当前项，及始终绑定首个值
		if (rootRegion.getChilds() != null && rootRegion.getChilds().size() > 0) {
			province = rootRegion.getChilds().get(0);
			provinceWheel.a(new RegionWheelAdapter(activity, rootRegion
					.getChilds()));
		}

		// 设置地市可选项，当前项，及始终绑定首个值
		if (province.getChilds() != null && province.getChilds().size() > 0) {
			city = province.getChilds().get(0);
			cityWheel.a(new RegionWheelAdapter(activity, province
					.getChilds()));
		}

		// 设置区县可选项，当前项，及始终绑定首个值
		if (city.getChilds() != null && city.getChilds().size() > 0) {
			county = city.getChilds().get(0);
			countyWheel.a(new RegionWheelAdapter(activity, city
					.getChilds()));
		}
	}

	public void setOnSelectListener(BaseListPicker.OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Wheel adapter over a list of strings. h returns the count, which is 0 when the list is null,
	 * and f returns the item at the given index.
	 */
	static class WheelTextAdapter extends com.wheel.f {
		private List<String> items;

		public WheelTextAdapter(Context context, List<String> items) {
			super(context);
			this.items = items;
			c(R2.Layout.item_wheel);
			d(R2.StringRes.item_text);
		}

		public WheelTextAdapter(Context context, List<String> items,
				int layoutResId) {
			super(context);
			this.items = items;
			c(layoutResId);
			d(R2.StringRes.item_text);
		}

		public WheelTextAdapter(Context context, String[] items) {
			this(context, Arrays.asList(items));
		}

		@Override
		public int h() {
			return items == null ? 0 : items.size();
		}

		@Override
		public CharSequence f(int index) {
			return items.get(index);
		}

		public String getItemString(int index) {
			return f(index).toString();
		}

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}
	}

	/*
	 * 省、市、县级列表适配器
	 */
	static class RegionWheelAdapter extends WheelTextAdapter {
		public RegionWheelAdapter(Context context, List<RegionInfo> list) {
			// 获得地区名列表，应用自定义的布局
			super(context, toNames(list), R2.Layout.item_region_wheel);
		}

		/*
		 * 生成地区名列表
		 */
		private static List<String> toNames(List<RegionInfo> regions) {
			// A null list gives an empty name list, so the wheel reports zero items.
			List<String> names = new ArrayList<String>();
			if (regions != null) {
				for (RegionInfo r : regions) {
					names.add(r.getName());
				}
			}
			return names;
		}
	}
}
