/*
 * Shows a paged list of goods orders filtered by an origin and a destination region, and lets a
 * car owner grab one. The regions come from two region pickers, a swap button, or the device
 * location matched by name against the region tree from ConfigHelper. Each of those changes ends
 * in a call on the pull-to-refresh view. doSearch fetches pages of ten through mWebApi into
 * mGoodsOrderList, which the adapter shares: page 1 replaces its contents and later pages append.
 * A row's grab button checks the profile, the order date and a ten-second limit per order before
 * doGrabOrder runs; on success it plays a sound through BGService and opens the order detail
 * screen.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.reflect.TypeToken;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.c;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.RegionInfo;
import com.pelnovio.xhey.entity.UserInfo;
import com.pelnovio.xhey.picker.RegionPicker;
import com.pelnovio.xhey.picker.BaseListPicker;

import java.util.ArrayList;
import java.util.List;

public class OrderReqListActivity extends BaseActivity {

	TextView mTxtViewFromCity, mTxtViewToCity;
	/**
	 * Origin and destination used as search filters; either may be null, and lockGpsPosition sets
	 * mRegionTo to null on purpose.
	 */
	AddressInfo mRegionFrom, mRegionTo;
	RegionPicker mFromCityPicerWindow, mToCityPicerWindow;
	PullToRefreshListView mPullRefreshListView;
	MyAdapter mAdapter;
	View mViewEmptyData;
	TextView mTxtViewHint;

	/**
	 * Same list instance the adapter was built with, so changing it and then calling
	 * notifyDataSetChanged is how rows update.
	 */
	List<GoodsOrderInfo> mGoodsOrderList = new ArrayList<GoodsOrderInfo>();
	private LocationHelper mLocationHelper;

	/**
	 * Last page that loaded successfully; pull-up asks for the next one, and a failed request
	 * leaves this value unchanged so the same page is retried.
	 */
	int mCurrIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateUI() {
		this.setContentView(R.layout.order_req_list);
		this.setTitle(R.string.order_req_info);
		this.mViewEmptyData = this.findViewById(R.id.viewGrpEmptyData);
		this.mTxtViewHint = this.findViewById(R.id.txtViewHint);
		this.mPullRefreshListView = this.findViewById(R.id.pullListView1);
		// Pull-down always restarts at page 1, while pull-up asks for mCurrIndex + 1; for example,
		// after page 3 has loaded, a pull-up asks for page 4.
		this.mPullRefreshListView.a(new c<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				doSearch(mCurrIndex + 1);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				doSearch(1);
			}
		});
		this.mAdapter = new MyAdapter(this.mGoodsOrderList);
		((ListView) this.mPullRefreshListView.f()).setAdapter(this.mAdapter);
		((ListView) this.mPullRefreshListView.f()).setDividerHeight(0);
		this.mPullRefreshListView.a("");

		this.findViewById(R.id.viewGrpFromWhere).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFromCityPicerWindow.show();
			}
		});
		this.findViewById(R.id.viewGrpToWhere).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mToCityPicerWindow.show();
			}
		});
		this.mTxtViewToCity = this.findViewById(R.id.txtViewToWhere);
		this.mTxtViewFromCity = this.findViewById(R.id.txtViewFromWhere);
		this.findViewById(R.id.imgViewSwapWhere).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swapWhere();
			}
		});
		
		// mLocationHelper is assigned in onInitData, so that must already have run when this line
		// is reached. A cached location is used at once; otherwise the filter is set when the
		// listener receives a fix.
		if(this.mLocationHelper.getLastLocation() != null) {
			lockGpsPosition(mLocationHelper.getLastLocation());
		}else {
			this.mLocationHelper.requestLocation(new BDLocationListener() {
				
				@Override
				public void onReceiveLocation(BDLocation location) {
					lockGpsPosition(location);
				}
			});
		}
	}

	/**
	 * Swaps the region objects, the labels and the picker selections together, so all three stay
	 * consistent.
	 */
	final void swapWhere() {
		AddressInfo temp = this.mRegionFrom;
		this.mRegionFrom = this.mRegionTo;
		this.mRegionTo = temp;
		// The origin text is copied to a String before it is overwritten, so the destination label
		// gets the old value rather than the new one.
		CharSequence fromCityText = this.mTxtViewFromCity.getText().toString();
		this.mTxtViewFromCity.setText(this.mTxtViewToCity.getText());
		this.mTxtViewToCity.setText(fromCityText);
		this.mPullRefreshListView.d(true);

		this.mFromCityPicerWindow.setAddress(this.mRegionFrom);
		this.mToCityPicerWindow.setAddress(this.mRegionTo);
	}

	/**
	 * Requests page index with a page size of 10. The page only becomes mCurrIndex when the
	 * callback succeeds.
	 */
	final void doSearch(final int index) {
		this.mWebApi.getOrderList(this.getCurrentUserId(), false, this.mRegionFrom, this.mRegionTo, index, 10,
				new ApiCallbacks.ResultCallback<List<GoodsOrderInfo>>() {

					@Override
					public void onFailed(String code, String text) {
						ToastUtils.show(OrderReqListActivity.this.getBaseContext(), text);
						mPullRefreshListView.d();
						mPullRefreshListView.e();
						// On failure, rows already shown stay in place; the network-error hint
						// appears only when the list has no rows.
						if (mAdapter.isEmpty()) {
							mTxtViewHint.setText(R.string.no_order_data_net_error_hint);
							mViewEmptyData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public List<GoodsOrderInfo> asDataObject(String content) {
						// Empty content becomes an empty list, so onSuccessResult gets a list to
						// add even when the server sends no body.
						if (!TextUtils.isEmpty(content)) {
							return JsonUtils.fromJson(new TypeToken<List<GoodsOrderInfo>>() {
							}.getType(), content);
						}
						return new ArrayList<GoodsOrderInfo>();
					}

					@Override
					public void onSuccessResult(List<GoodsOrderInfo> goodsOrderList) {
						mCurrIndex = index;
						// Page 1 replaces the list contents; a later page appends, and if it comes
						// back empty a no-more-data toast is shown.
						if (index == 1) {
							if (mGoodsOrderList != null)
								mGoodsOrderList.clear();
						} else if (goodsOrderList.isEmpty()) {
							ToastUtils.show(OrderReqListActivity.this.getBaseContext(), R.string.no_more_data);
						}
						mGoodsOrderList.addAll(goodsOrderList);
						mAdapter.notifyDataSetChanged();
						mPullRefreshListView.d();
						mPullRefreshListView.e();

						if (mAdapter.isEmpty()) {
							mTxtViewHint.setText(R.string.no_req_order_hint);
							mViewEmptyData.setVisibility(View.VISIBLE);
						} else {
							// Scrolling back to the top is done only for page 1, so a pull-up
							// keeps the reader's position.
							if (index == 1) {
								mPullRefreshListView.f().setSelectionFromTop(0, 0);
							}
							mViewEmptyData.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	@Override
	public void onNextPressed(View view) {
		super.onNextPressed(view);
	}

	@Override
	protected void onInitData() {
		this.mLocationHelper = LocationHelper.getInstance(this);

		// Both pickers are built with the same arguments. Their listeners below keep the chosen
		// region and its label in step before calling the pull-to-refresh view.
		this.mFromCityPicerWindow = new RegionPicker(this, 2, true);
		this.mToCityPicerWindow = new RegionPicker(this, 2, true);
		this.mFromCityPicerWindow.setOnSelectListener(new BaseListPicker.OnSelectListener() {

			@Override
			public void onSelect(View v, Object item) {
				OrderReqListActivity.this.mRegionFrom = (AddressInfo) item;
				// If the province code is "00" or the city code is "00", the label shows the
				// province name; otherwise it shows the city name.
				if ("00".equals(mRegionFrom.getProvince().getCode())) {
					mTxtViewFromCity.setText(mRegionFrom.getProvince().getName());
				} else if ("00".equals(mRegionFrom.getCity().getCode())) {
					mTxtViewFromCity.setText(mRegionFrom.getProvince().getName());
				} else {
					mTxtViewFromCity.setText(mRegionFrom.getCity().getName());
				}
				mPullRefreshListView.d(true);
			}
		});
		this.mToCityPicerWindow.setOnSelectListener(new BaseListPicker.OnSelectListener() {

			@Override
			public void onSelect(View v, Object item) {
				OrderReqListActivity.this.mRegionTo = (AddressInfo) item;
				if ("00".equals(mRegionTo.getProvince().getCode())) {
					mTxtViewToCity.setText(mRegionTo.getProvince().getName());
				} else if ("00".equals(mRegionTo.getCity().getCode())) {
					mTxtViewToCity.setText(mRegionTo.getProvince().getName());
				} else {
					mTxtViewToCity.setText(mRegionTo.getCity().getName());
				}
				mPullRefreshListView.d(true);
			}
		});

		this.loadCacheData();
	}
	
	/**
	 * A null location skips straight to the closing call on the list view. An empty province or
	 * city name, or no match in the region tree, returns early, and the filters stay as they were.
	 */
	final void lockGpsPosition(BDLocation location) {
		if (null != location) {
			String province = location.getProvince();
			String city = location.getCity();
			if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city))
				return;
			this.mRegionFrom = this.getCurrentAddressInfo(province, city);
			if (this.mRegionFrom == null)
				return;

			// The destination is cleared, so a located origin starts a search with no destination
			// filter.
			this.mRegionTo = null;
			this.mTxtViewToCity.setText("");
			this.mFromCityPicerWindow.setAddress(this.mRegionFrom);

			// The label uses the city name exactly as reported by the location, not the matched
			// region's name.
			this.mTxtViewFromCity.setText(city);
		}
		this.mPullRefreshListView.d(true);
	}

	/**
	 * Matches by exact name equality. It returns null if no province matches, and an address with
	 * only a province set if the province matches but no city under it does. The first match wins
	 * in both loops.
	 */
	public AddressInfo getCurrentAddressInfo(String provinceName, String cityName) {
		AddressInfo address = null;
		final RegionInfo regionInfo = ConfigHelper.getRegionRoot(this, true);
		final List<RegionInfo> allProvince = regionInfo != null ? regionInfo.getChilds() : null;
		if (allProvince != null) {
			for (int i = 0; i < allProvince.size(); i++) {
				RegionInfo provinceInfo = allProvince.get(i);
				if (provinceName.equals(provinceInfo.getName())) {
					address = new AddressInfo();
					address.setProvince(provinceInfo);
					for (int j = 0; j < provinceInfo.getChilds().size(); j++) {
						RegionInfo cityInfo = provinceInfo.getChilds().get(j);
						if (cityName.equals(cityInfo.getName())) {
							address.setCity(cityInfo);
							break;
						}
					}
					break;
				}
			}
		}
		return address;
	}

	void loadCacheData() {

	}

	final void doGrabOrder(final GoodsOrderInfo info) {
		this.mWebApi.grabOrder(this.getCurrentUserId(), info.getOrderId(), new ApiCallbacks.ResultCallback<String>() {
			@Override
			public void onFailed(String code, String text) {
				// Only code xh-30001 gets the formatted message with the order's date; every other
				// code, xh-30010 included, shows the server's text.
				if ("xh-30010".equals(code) || "xh-30001".equals(code)) {
					if ("xh-30001".equals(code)) {
						String pullDate = parseViewDate(info.getPullDate());
						try {
							// Drops the first five characters of the formatted date; for example,
							// an 11-character string keeps its last 6. If the substring throws,
							// the full string is kept.
							pullDate = pullDate.substring(5, pullDate.length());
						} catch (Exception e) {
						}
						ToastUtils.show(mApp, getString(R.string.grab_order_failed, pullDate));
					} else
						ToastUtils.show(mApp, text);
				} else
					ToastUtils.show(mApp, text);
			}

			@Override
			public String asDataObject(String content) {
				return content;
			}

			@Override
			public void onSuccessResult(String goodsOrderStr) {
				ToastUtils.show(mApp, getString(R.string.grab_order_success));

				// The reply body is parsed as an order. When parsing gives an order, its code and
				// status "10" are written into the list item, so the row object reflects the grab.
				GoodsOrderInfo orderInfo = JsonUtils.fromJson(GoodsOrderInfo.class, goodsOrderStr);
				if (orderInfo != null) {
					info.setOrderCode(orderInfo.getOrderCode());
					info.setOrderStatus("10");
				}

				OrderReqListActivity.this.playSound(R.raw.grab_success);

				Intent intent = new Intent();
				intent.setClass(getBaseContext(), GoodsOrderDetailActivity.class);
				// The list item is always passed; the parsed order id is added under EXTRA_DATA
				// only when parsing succeeded.
				intent.putExtra("extra_data", info);
				if (orderInfo != null) {
					intent.putExtra(GoodsOrderDetailActivity.EXTRA_DATA, orderInfo.getOrderId());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Asks BGService to play the given raw resource. The resource id travels under the
	 * "extra.data" key with the playsound action.
	 */
	final void playSound(int resId) {
		Intent intent = new Intent(OrderReqListActivity.this, BGService.class);
		intent.setAction("com.pelnovio.action.playsound");
		intent.putExtra("extra.data", resId);
		startService(intent);
	}

	/**
	 * Returns true only when both the personal info and the car info are complete. Otherwise it
	 * shows a dialog pointing to the first missing part and returns false, so the caller stops.
	 * The negative button does nothing, and the dialog can also be dismissed by touching outside
	 * it.
	 */
	final boolean checkUserFullInfo() {
		CarOwnerInfo userInfo = mApp.getData(CarOwnerInfo.class);
		if (!userInfo.isFullInfo()) {
			MessageDialog alertDialog = new MessageDialog.Builder(this).setTheme(R.style.dialog)
					.setMessage(this.getString(R.string.fill_user_info_alert))
					.setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OrderReqListActivity.this.getBaseContext(),
									PersonalInfoActivity.class);
							OrderReqListActivity.this.startActivity(intent);
						}
					}).setNegativeButton(R.string.forgive, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
		} else if (!userInfo.isFullCarInfo()) {
			MessageDialog alertDialog = new MessageDialog.Builder(this).setTheme(R.style.dialog)
					.setMessage(this.getString(R.string.fill_car_info_alert))
					.setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OrderReqListActivity.this.getBaseContext(), CarInfoActivity.class);
							OrderReqListActivity.this.startActivity(intent);
						}
					}).setNegativeButton(R.string.forgive, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
		} else
			return true;
		return false;
	}

	class MyAdapter extends BaseListAdapter<GoodsOrderInfo> {

		public MyAdapter(List<GoodsOrderInfo> list) {
			super(list);
		}

		@Override
		protected View createView(GoodsOrderInfo item, View convertView, ViewGroup parent) {
			View view = convertView;
			if (null == view) {
				view = LayoutInflater.from(OrderReqListActivity.this.getBaseContext()).inflate(
						R.layout.adapter_order_req, null, false);
				// The click listener is attached once, when the row is inflated. It reads the
				// order from the button's tag, which is reset on every bind, so a recycled row
				// acts on the order it currently shows.
				view.findViewById(R.id.txtViewGrabOrder).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (OrderReqListActivity.this.checkUserFullInfo()) {
							GoodsOrderInfo order = (GoodsOrderInfo) v.getTag();
							if (isOrderOutDate(order.getPullDate())) {
								ToastUtils.show(
										mApp,
										getString(R.string.order_date_out_failed,
												parseViewDate(order.getPullDate())));
								return;
							}

							// Limits repeat grabs of the same order to one every ten seconds. For
							// example, if the last grab was at 5,000 ms, a tap at 12,000 ms (7,000
							// ms later) only shows a toast, while a tap at 16,000 ms (11,000 ms
							// later) grabs. The time is stamped before the request is sent.
							long diff = SystemClock.elapsedRealtime() - order.getLastUpdateTime();
							if (diff > 10 * 1000) {
								order.setLastUpdateTime(SystemClock.elapsedRealtime());
								OrderReqListActivity.this.doGrabOrder(order);
							} else
								ToastUtils.show(mApp, getString(R.string.get_order_faster));
						}
					}
				});
			}
			UserInfo userInfo = item.getUserInfo();
			final TextView txtViewSenderName = view.findViewById(R.id.txtViewSenderName);
			if (userInfo != null) {
				txtViewSenderName.setText(userInfo.getMemberName());
			} else
				txtViewSenderName.setText("");

			((TextView) view.findViewById(R.id.txtViewDate)).setText(parseViewDate(item.getPullDate()));
			((TextView) view.findViewById(R.id.txtViewGoodsType)).setText(item.getCargoType());
			((TextView) view.findViewById(R.id.txtViewSendAddress)).setText(item.getFromfullAddress());
			((TextView) view.findViewById(R.id.txtViewReceiveAddress)).setText(item.getToFullAddress());
			((TextView) view.findViewById(R.id.txtViewSettleWay)).setText(item.getSettleMode());

			final View carInfoGroup = view.findViewById(R.id.viewGrpCarInfo);
			final TextView txtViewPrice = view.findViewById(R.id.txtViewPrice);

			// An empty or unparsable price stays 0; for example "abc" or "0.0" both show the
			// contact-by-phone text instead of an amount.
			float price = 0;
			try {
				if (!TextUtils.isEmpty(item.getPrice())) {
					price = Float.parseFloat(item.getPrice());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cargo type "01" shows the price with unit_price and hides the car info group. Any
			// other type shows the price with unit_rmb and shows the weight or volume and the car
			// info.
			if ("01".equals(item.getDicts().getCargoType())) {
				if (price == 0) {
					txtViewPrice.setText(OrderReqListActivity.this.getString(R.string.contact_by_tel));
				} else {
					txtViewPrice.setText(item.getPrice() + OrderReqListActivity.this.getBaseContext().getString(R.string.unit_price));
				}

				carInfoGroup.setVisibility(View.GONE);
			} else {
				if (price == 0) {
					txtViewPrice.setText(OrderReqListActivity.this.getString(R.string.contact_by_tel));
				} else {
					txtViewPrice.setText(item.getPrice() + OrderReqListActivity.this.getBaseContext().getString(R.string.unit_rmb));
				}
				carInfoGroup.setVisibility(View.VISIBLE);
				final TextView txtGoodsWeightInfo = view.findViewById(R.id.txtViewGoodsWeightInfo);
				// A goods nature of "0" shows the weight in tons; anything else shows the volume. The
				// text is cleared first, so a recycled row shows no earlier order's amount.
				txtGoodsWeightInfo.setText("");
				if ("0".equals(item.getGoodsNature())) {
					if (!TextUtils.isEmpty(item.getGoodsWeight())) {
						txtGoodsWeightInfo.setText(item.getGoodsWeight() + OrderReqListActivity.this.getBaseContext().getString(R.string.unit_ton));
					}
				} else {
					if (!TextUtils.isEmpty(item.getGoodsVolume())) {
						txtGoodsWeightInfo
								.setText(item.getGoodsVolume() + OrderReqListActivity.this.getBaseContext().getString(R.string.unit_volumn_meter));
					}
				}

				final TextView txtViewCarInfo = view.findViewById(R.id.txtViewCarInfo);
				// Cleared first for the same reason as the weight text, so a recycled row keeps no
				// earlier car info. If the car type is empty but a length is set, the text starts
				// with a space.
				txtViewCarInfo.setText("");
				if (!TextUtils.isEmpty(item.getCarType())) {
					txtViewCarInfo.setText(item.getCarType());
				}
				if (!TextUtils.isEmpty(item.getCarLength())) {
					txtViewCarInfo.setText(txtViewCarInfo.getText().toString() + " " + item.getCarLength()
							+ OrderReqListActivity.this.getBaseContext().getString(R.string.unit_meter));
				}
			}

			view.findViewById(R.id.txtViewGrabOrder).setTag(item);

			((TextView) view.findViewById(R.id.txtViewNotes)).setText(item.getRemark());
			final View viewGrpNotes = view.findViewById(R.id.viewGrpNotes);
			// The notes group is hidden whenever the remark is empty, so empty rows take no space.
			if (TextUtils.isEmpty(item.getRemark())) {
				viewGrpNotes.setVisibility(View.GONE);
			} else
				viewGrpNotes.setVisibility(View.VISIBLE);

			return view;
		}

	}
}
