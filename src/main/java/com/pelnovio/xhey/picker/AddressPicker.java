/*
 * Shows a popup, opened with PopupDialog.POSITION_BOTTOM, where a region is picked on three wheels
 * (province, city, county) and a detail address is typed, and renders the choice as text. The
 * constructor finds every view, attaches the listeners, then loads the province list from
 * ConfigHelper and fills the wheels from the first entry at each level. Two sets of fields carry
 * state: province/city/county feed the region line, and the selected* trio plus the detail text
 * feed the full address line. updateSummary rebuilds both lines. fillAddress positions the wheels
 * for a stored AddressInfo by matching region codes one level at a time.
 */
package com.pelnovio.xhey.picker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wheel.WheelVerticalView;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.RegionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressPicker {
	private WheelVerticalView provinceWheel;
	WheelVerticalView cityWheel;
	WheelVerticalView countyWheel;
	Activity activity;
	private PopupDialog popup;
	List<RegionInfo> provinces;
	ObjectAnimator animator;
	ViewGroup scrollContainer;
	TextView addressView;
	private TextView regionView;
	View upButton;
	View downButton;
	InputMode mode = InputMode.input;
	/**
	 * Region trio behind the region line; setupWheels sets it to the first province, its first
	 * city and that city's first county.
	 */
	RegionInfo province, city, county;
	int savedScrollY = 0;
	EditText detailEdit;
	/**
	 * Trio behind the full address line; updateSummary writes that line only when all three of
	 * these are non-null.
	 */
	RegionInfo selectedCity;
	RegionInfo selectedCounty;
	RegionInfo selectedProvince;
	BaseListPicker.OnSelectListener selectListener;

	enum InputMode {
		select, input
	}

	/**
	 * View lookup and listener wiring come first; loadProvinces must run before setupWheels,
	 * because setupWheels reads provinces.
	 */
	public AddressPicker(Activity activity) {
		this.activity = activity;
		this.popup = new PopupDialog(activity, PopupDialog.POSITION_BOTTOM);
		// With a null root, LayoutInflater ignores the attach flag and returns the inflated view
		// itself.
		View view = LayoutInflater.from(activity).inflate(
				R2.Layout.address_picker,
				null, true);
		view.setOnClickListener(new EmptyClickListener(this));
		this.popup.setCustomView(view);
		this.addressView = view.findViewById(R2.StringRes.address_text);
		this.addressView.setText("");
		this.scrollContainer = view
				.findViewById(R2.StringRes.scroll_container);
		ImageView arrowView = view
				.findViewById(R2.StringRes.arrow_image);
		this.regionView = view.findViewById(R2.StringRes.region_text);
		this.upButton = view.findViewById(R2.StringRes.up_button);
		// Both arrow buttons start hidden.
		this.upButton.setVisibility(View.INVISIBLE);
		this.downButton = view.findViewById(R2.StringRes.down_button);
		this.downButton.setVisibility(View.INVISIBLE);
		View headerView = view.findViewById(R2.StringRes.region_header);
		headerView.setOnClickListener(new ExpandAnimationClickListener(this,
				arrowView));
		// Uses the same id as the earlier lookup, so this returns the view already hidden above.
		this.upButton = view.findViewById(R2.StringRes.up_button);
		this.upButton.setOnClickListener(new TriggerClickListener(this, headerView));
		this.downButton.setOnClickListener(new RegionConfirmClickListener(this,
				headerView));
		this.provinceWheel = view
				.findViewById(R2.StringRes.province_wheel);
		this.provinceWheel
				.a(new ProvinceWheelListener(this));
		this.cityWheel = view
				.findViewById(R2.StringRes.city_wheel);
		this.cityWheel
				.a(new CityWheelListener(this));
		this.countyWheel = view
				.findViewById(R2.StringRes.county_wheel);
		this.countyWheel
				.a(new DistrictWheelListener(this));
		detailEdit = view.findViewById(R2.StringRes.detail_edit);
		detailEdit.addTextChangedListener(new AddressTextWatcher(this));
		View submitButton = view.findViewById(R2.StringRes.submit_button);
		submitButton.setOnClickListener(new AddressSubmitClickListener(this));
		view.findViewById(R2.StringRes.toggle_button)
				.setOnClickListener(new TogglePanelClickListener(this));
		this.loadProvinces();
		setupWheels();
	}

	/**
	 * A null address clears the detail text and copies the region line into the address line. For
	 * a non-null address, each level is matched by code and a miss stops the descent. The detail
	 * text and the selected trio change only when province, city and county all match; any partial
	 * match moves only the wheels already reached.
	 */
	public void fillAddress(AddressInfo address) {

		if (address != null) {
			if (address.getProvince() != null) {
				int index = 0;
				boolean found = false;
				int selected = 0;
				// 省
				for (RegionInfo region : provinces) {
					// The counter is raised before the comparison, so a hit on the third province
					// leaves index 3 and selected 2, a zero-based position.
					index++;
					if (region.getCode().equals(address.getProvince().getCode())) {
						selected = index - 1;
						found = true;
						break;
					}
				}
				if (found) {
					this.provinceWheel.b(selected);
					// The city is looked up in this province's children from the loaded tree, not
					// in whatever the city wheel currently lists.
					RegionInfo tempProvince = provinces.get(selected);
					// 市
					if (address.getCity() != null) {
						// Starting at -1 makes the first increment give 0, so selected is
						// zero-based without the subtraction used for provinces.
						index = -1;
						found = false;
						for (RegionInfo region : tempProvince.getChilds()) {
							index++;
							if (region.getCode().equals(address.getCity().getCode())) {
								selected = index;
								found = true;
								break;
							}
						}
						if (found) {
							RegionInfo tempCity = tempProvince.getChilds().get(selected);
							this.cityWheel.b(selected);
							// 县
							if (address.getCounty() != null) {
								index = -1;
								found = false;
								for (RegionInfo region : tempCity.getChilds()) {
									index++;
									if (region.getCode().equals(address.getCounty().getCode())) {
										selected = index;
										found = true;
										break;
									}
								}
								if (found) {
									this.countyWheel.b(selected);
									// 详细地址
									detailEdit.getEditableText().clear();
									if (address.getAddress() != null) {
										detailEdit.append(address.getAddress());
									}
									// The trio is copied from the province, city and county fields
									// as they stand, not from the entries matched above.
									selectedCity = city;
									selectedCounty = county;
									selectedProvince = province;
									this.updateSummary();
								}

							}
						}

					}

				}
			}

		} else {
			// 清除详细地址
			detailEdit.getText().clear();
			// updateSummary runs first so the region line is current before it is copied into the
			// address line.
			this.updateSummary();
			this.addressView.setText(regionView.getText());
		}
	
	}

	/**
	 * Does nothing unless all three of province, city and county are set. The region line joins
	 * names with spaces, e.g. "A B C", while the address line joins the selected names and the
	 * detail with no separator, e.g. "ABC" plus "Road 1" gives "ABCRoad 1".
	 */
	final void updateSummary() {
		if (this.city != null
				&& this.county != null
				&& this.province != null) {
			this.regionView.setText(this.province.getName() + " "
					+ this.city.getName() + " "
					+ this.county.getName());

		
			// 如果已经确定了行政区域
			if (selectedCity != null && selectedProvince != null
					&& selectedCounty!=null) {
				this.addressView.setText(this.selectedProvince.getName()
						+ this.selectedCity.getName()
						+ this.selectedCounty.getName()
						+ detailEdit.getEditableText().toString());
			}
		}
	}

	public void setScrollY(int scrollY) {
		if (this.scrollContainer != null) {
			// Only the vertical offset is set; x is always reset to 0.
			this.scrollContainer.scrollTo(0, scrollY);
			this.scrollContainer.invalidate();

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

	private void loadProvinces() {
		this.provinces = ConfigHelper.getRegionRoot(this.activity, false).getChilds();
	}

	/**
	 * Each level must have at least one child, since get(0) on an empty list throws
	 * IndexOutOfBoundsException. The selected trio starts equal to the current trio, so the
	 * address line is filled right away.
	 */
	private void setupWheels() {
		this.province = this.provinces.get(0);
		this.city = this.province.getChilds().get(0);
		this.county = city.getChilds().get(0);
		this.selectedCity = city;
		this.selectedCounty = county;
		this.selectedProvince = province;
		this.provinceWheel.a(new RegionWheelAdapter(this.activity,
				this.provinces));
		this.cityWheel.a(new RegionWheelAdapter(this.activity,
				province.getChilds()));
		this.countyWheel.a(new RegionWheelAdapter(this.activity, city
				.getChilds()));
		updateSummary();
	}

	public void setSelectListener(BaseListPicker.OnSelectListener onSelectListener) {
		this.selectListener = onSelectListener;
	}


	/**
	 * Wheel adapter over a list of strings; the two-argument and array constructors use
	 * wheel_text_item, the resource constructor lets a subclass choose the item layout.
	 */
	static class ListWheelAdapter extends com.wheel.f {
		private List<String> items;

		public ListWheelAdapter(Context context, List<String> items) {
			super(context);
			this.items = items;
			c(R2.Layout.wheel_text_item);
			d(R2.StringRes.item_text);
		}

		public ListWheelAdapter(Context context, List<String> items, int resourceId) {
			super(context);
			this.items = items;
			c(resourceId);
			d(R2.StringRes.item_text);
		}

		public ListWheelAdapter(Context context, String[] items) {
			this(context, Arrays.asList(items));
		}

		@Override
		public int h() {
			// A null list counts as zero items.
			return this.items == null ? 0 : this.items.size();
		}

		@Override
		public CharSequence f(int index) {
			// No null or range check, so a null list or a bad index makes List.get throw.
			return this.items.get(index);

		}
		public String getItemText(int index){
			return f(index).toString();
		}

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}
	}

	/**
	 * Shows each region by name; a null region list becomes an empty name list, so that wheel has
	 * zero items.
	 */
	static class RegionWheelAdapter extends ListWheelAdapter {

		public RegionWheelAdapter(Context context, List<RegionInfo> items) {
			super(context, toNames(items), R2.Layout.region_wheel_item);
		}

		private static List<String> toNames(List<RegionInfo> regions) {
			List<String> names = new ArrayList<String>();
			if (regions != null) {
				for (RegionInfo region : regions) {
					names.add(region.getName());
				}
			}
			return names;
		}

	}
}
