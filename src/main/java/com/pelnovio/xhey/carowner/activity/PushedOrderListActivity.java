/*
 * Shows order offers to a car owner on two tabs: orders pushed to this device, read from the local
 * database, and orders fetched page by page from the web API, each in its own pull-to-refresh
 * list. The tab bar and the ViewPager drive each other. MyPagerAdapter's constructor binds both
 * lists, their empty views and their refresh listeners into the activity's fields, so onStart and
 * the loaders rely on it having run. A pushed order passed in the intent narrows the pushed list
 * to that order, either at once or through mFocusOrderInfo and ArrayFilter after a database
 * reload. Tapping grab on a row checks the owner's profile, rate-limits repeated taps and calls
 * grabOrder; on success it opens the order detail screen and plays a sound.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.c;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.widget.TabNaviBar;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.SupplierInfo;
import com.pelnovio.xhey.entity.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PushedOrderListActivity extends BaseActivity {
	/**
	 * Pushed-order rows from the local database; ArrayFilter reads and rewrites this adapter only.
	 */
	MyAdapter mAdapter;
	/**
	 * Rows from the web API, appended page by page by getOrderListFromBoss.
	 */
	MyAdapter mAdapterFromBoss;
	TabNaviBar mTabNaviBar;
	ViewPager mViewPager;
	PullToRefreshListView mPullRefreshListView;
	PullToRefreshListView mPullRefreshListViewFromBoss;
	/**
	 * True from the start of loadCacheData until its UI-thread step finishes; while it is set,
	 * onNewIntent stores the order in mFocusOrderInfo instead of touching the adapter.
	 */
	boolean isRefreshing = false;
	/**
	 * Last page number the web API returned successfully; pull-up asks for mCurrIndex + 1 and
	 * pull-down for 1.
	 */
	int mCurrIndex = 1;

	View mViewEmptyData;
	View mViewEmptyDataFromBoss;
	TextView mTxtViewHint, mTxtViewHintFromBoss;
	Button mBtnPost;
	/**
	 * Order to narrow the pushed list to after the next database reload; loadCacheData uses it and
	 * sets it back to null.
	 */
	GoodsOrderInfo mFocusOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GoodsOrderInfo orderInfo = (GoodsOrderInfo) intent.getSerializableExtra("extra_data");
		// With no reload running, the pushed list is replaced by this single order at once. During
		// a reload the order is only stored, because the reload's UI step clears the adapter and
		// then filters by mFocusOrderInfo.
		if (orderInfo != null) {
			if (!isRefreshing) {
				mAdapter.clear();
				mAdapter.addItem(orderInfo);
				mAdapter.notifyDataSetChanged();
			} else {
				mFocusOrderInfo = orderInfo;
			}
			// Either way the first tab, which holds the pushed list, is selected.
			mTabNaviBar.move(0);
		}
	}

	@Override
	protected void onCreateUI() {
		setContentView(R.layout.push_order_list);
		setTitle(R.string.order_recommend);
		mViewPager = findViewById(R.id.viewpager);
		mTabNaviBar = findViewById(R.id.tabNaviBar1);
		// The tab bar and the pager update each other: a tab change selects the page, and
		// onPageSelected moves the tab marker.
		mTabNaviBar.setOnTabChangedListener(new TabNaviBar.OnTabChangedListener() {
			@Override
			public void onChange(int toIndex) {
				mViewPager.setCurrentItem(toIndex);
			}
		});
		final String[] tabTitles = getResources().getStringArray(R.array.tabs_push_order);
		mTabNaviBar.setAdapter(new TabNaviBar.TabAdapter() {
			@Override
			public List<View> getTabView() {
				List<View> list = new ArrayList<View>();
				// One tab view per title from tabs_push_order, in array order, so tab index i maps
				// to pager page i.
				for (int index = 0; index < tabTitles.length; index++) {
					View view = LayoutInflater.from(mApp).inflate(R.layout.tab_item, null);
					list.add(view);
					((TextView) view.findViewById(R.id.btnTab)).setText(tabTitles[index]);
				}
				return list;
			}

			@Override
			public void viewStateChange(View view, boolean isSelected) {
				((TextView) view.findViewById(R.id.btnTab)).setTextColor(isSelected ? getResources().getColor(
						R.color.text_red) : getResources().getColor(R.color.black));
			}
		});
		// set views
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				mTabNaviBar.move(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onNextPressed(View v) {
		super.onNextPressed(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both list fields are set by the MyPagerAdapter constructor in onCreateUI, so that must
		// have run before onStart.
		mPullRefreshListView.a("");
		mPullRefreshListViewFromBoss.a(mRelativeManager.getRefreshTimeLabel(tag));
	}

	@Override
	protected void onInitData() {
		// MyPagerAdapter's constructor attaches these adapters to the lists, so they must exist
		// before the pager adapter is built in onCreateUI.
		mAdapter = new MyAdapter(new ArrayList<GoodsOrderInfo>());
		mAdapterFromBoss = new MyAdapter(new ArrayList<GoodsOrderInfo>());

		// initializing data
		GoodsOrderInfo orderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra("extra_data");
		// The incoming order is shown at once and also kept as focus, so the first database reload
		// narrows its result to the same order; if the reload has no order with that id, the list
		// ends up empty.
		mFocusOrderInfo = orderInfo;
		if (orderInfo != null) {
			mAdapter.addItem(orderInfo);
		}
	}

	final void loadCacheData() {
		// Marks a reload in progress, so onNewIntent stores a new order in mFocusOrderInfo rather
		// than editing the adapter mid-reload.
		isRefreshing = true;
		mApp.runInBackground(new Runnable() {
					@Override
					public void run() {
						// The query runs off the UI thread; it reads only received pushes, newest
						// id first.
						List<GoodsOrderInfo> list = mFinalDB.findAllByWhere(GoodsOrderInfo.class,
								"category = \"order.category.push.receive\"", "id DESC");
						if (list != null) {
							for (GoodsOrderInfo goodsOrderInfo : list) {
								// User and dict objects are kept as JSON columns and rebuilt here.
								// A row with an empty column keeps whatever its getter already
								// returns, and createView calls getDicts() on every row.
								String jsonStr = goodsOrderInfo.getUserInfoJson();
								if (!TextUtils.isEmpty(jsonStr)) {
									UserInfo userInfo = JsonUtils.fromJson(SupplierInfo.class, jsonStr);
									goodsOrderInfo.setUserInfo(userInfo);
								}
								jsonStr = goodsOrderInfo.getDictsJson();
								if (!TextUtils.isEmpty(jsonStr)) {
									GoodsOrderInfo dicts = JsonUtils.fromJson(GoodsOrderInfo.class, jsonStr);
									goodsOrderInfo.setDicts(dicts);
								}
							}
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The list is changed on the UI thread only, where the ListView
								// reads it.
								mAdapter.clear();
								mAdapter.addAll(list);
								mAdapter.notifyDataSetChanged();
								// The filter runs asynchronously and later replaces the adapter
								// contents with at most the one matching order. Clearing the focus
								// here means the next pull-down shows the whole list.
								if (mFocusOrderInfo != null) {
									mAdapter.getFilter().filter(mFocusOrderInfo.getOrderId());
									mFocusOrderInfo = null;
								}
								mPullRefreshListView.d();
								if (mAdapter.isEmpty()) {
									mTxtViewHint.setText(R.string.no_reommend_order_hint);
									mBtnPost.setVisibility(View.VISIBLE);
									mViewEmptyData.setVisibility(View.VISIBLE);
								} else {
									mViewEmptyData.setVisibility(View.INVISIBLE);
								}
								// Cleared only in this UI step, so an order arriving in
								// onNewIntent during the background query is held in
								// mFocusOrderInfo and applied above.
								isRefreshing = false;
							}
						});
					}
				});

	}

	final void getOrderListFromBoss(final int index) {
		// Fetches page index with a size argument of 10. mCurrIndex changes only on success, so a
		// failed pull-up retries the same page: after page 1 loads, pull-up asks for 2, and if
		// that fails the next pull-up asks for 2 again.
		mWebApi.getOrderList(getCurrentUserId(), true, null, null, index, 10, new ApiCallbacks.ResultCallback<List<GoodsOrderInfo>>() {
			@Override
			public void onFailed(String code, String message) {
				mPullRefreshListViewFromBoss.d();
				mPullRefreshListViewFromBoss.e();
				ToastUtils.show(getBaseContext(), message);
				// Existing rows stay on failure; the network-error hint appears only when nothing
				// is listed.
				if (mAdapterFromBoss.isEmpty()) {
					mTxtViewHintFromBoss.setText(R.string.no_order_data_net_error_hint);
					mViewEmptyDataFromBoss.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public List<GoodsOrderInfo> asDataObject(String json) {
				// An empty body becomes an empty list, so onSuccessResult gets a list it can call
				// isEmpty on.
				if (!TextUtils.isEmpty(json)) {
					Type listType = new TypeToken<List<GoodsOrderInfo>>() {
					}.getType();
					return JsonUtils.fromJson(listType, json);
				} else {
					return new ArrayList<GoodsOrderInfo>();
				}
			}

			@Override
			public void onSuccessResult(List<GoodsOrderInfo> result) {
				mCurrIndex = index;
				// Page 1 replaces the list, as on pull-down; later pages append, and an empty
				// later page only shows a no-more-data toast.
				if (index == 1) {
					mAdapterFromBoss.clear();
				} else {
					if (result.isEmpty()) {
						ToastUtils.show(getBaseContext(), R.string.no_more_data);
					}
				}
				mAdapterFromBoss.addAll(result);
				mAdapterFromBoss.notifyDataSetChanged();
				// mRelativeManager records a new refresh time for tag only here, on success;
				// onStart reads the stored label back.
				mPullRefreshListViewFromBoss.a(mRelativeManager.updateRefreshTime(tag));
				mPullRefreshListViewFromBoss.d();
				mPullRefreshListViewFromBoss.e();
				if (mAdapterFromBoss.isEmpty()) {
					mTxtViewHintFromBoss.setText(R.string.no_reommend_order_hint1);
					mViewEmptyDataFromBoss.setVisibility(View.VISIBLE);
				} else {
					mViewEmptyDataFromBoss.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	final void playSound(int sound) {
		// play sounds
		Intent intent = new Intent(PushedOrderListActivity.this, BGService.class);
		intent.setAction("com.pelnovio.action.playsound");
		intent.putExtra("extra.data", sound);
		startService(intent);
	}

	/**
	 * Sends the grab request for info's order id; asDataObject passes the reply body through
	 * unparsed, and onSuccessResult parses it.
	 */
	final void doGrabOrder(final GoodsOrderInfo info) {
		mWebApi.grabOrder(getCurrentUserId(), info.getOrderId(), new ApiCallbacks.ResultCallback<String>() {
			@Override
			public void onFailed(String code, String message) {
				// Only xh-30001 gets a local message built from the order's pull date; xh-30010
				// and every other code show the server's message.
				if ("xh-30010".equals(code) || "xh-30001".equals(code)) {
					if ("xh-30001".equals(code)) {
						String date = parseViewDate(info.getPullDate());
						// Drops the first five characters of the formatted date. If it is shorter
						// than that or null, the exception is swallowed and date keeps its earlier
						// value.
						try {
							date = date.substring(5, date.length());
						} catch (Exception e) {
						}
						ToastUtils.show(mApp, getString(R.string.grab_order_failed, date));
					} else {
						ToastUtils.show(mApp, message);
					}
				} else {
					ToastUtils.show(mApp, message);
				}
			}

			@Override
			public String asDataObject(String json) {
				return json;
			}

			@Override
			public void onSuccessResult(String result) {
				// The reply is parsed as an order; its code and the taken status are copied onto
				// the listed order, and its id is passed separately to the detail screen only when
				// parsing succeeded.
				GoodsOrderInfo newOrder = JsonUtils.fromJson(GoodsOrderInfo.class, result);
				if (newOrder != null) {
					if (newOrder.getOrderCode() != null) {
						info.setOrderCode(newOrder.getOrderCode());
					}
					info.setOrderStatus("10");
				}
				ToastUtils.show(mApp, getString(R.string.grab_order_success));
				Intent intent = new Intent(getBaseContext(), GoodsOrderDetailActivity.class);
				intent.putExtra("extra_data", info);
				if (newOrder != null) {
					intent.putExtra(GoodsOrderDetailActivity.EXTRA_DATA, newOrder.getOrderId());
				}
				// The detail screen is opened for a result with REQUEST_CODE; onActivityResult
				// here only calls super.
				startActivityForResult(intent, REQUEST_CODE);
				playSound(R.raw.grab_success);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Two fixed pages, built once and reused: position 0 is the pushed list and every other
	 * position is the boss list. Building the adapter fills the activity's list, empty-view, hint
	 * and button fields.
	 */
	class MyPagerAdapter extends PagerAdapter {
		/**
		 * Inflated when the adapter is constructed, so mLayoutInflater must be ready before
		 * onCreateUI creates this adapter.
		 */
		private View pushedPage = mLayoutInflater.inflate(R.layout.adapter_refresh_listview, null, false);
		private View bossPage = mLayoutInflater.inflate(R.layout.adapter_refresh_listview, null, false);

		@Override
		public int getCount() {
			return 2;
		}

		MyPagerAdapter() {
			mPullRefreshListView = pushedPage.findViewById(R.id.pullListView1);
			mPullRefreshListView.b(false);
			mPullRefreshListView.f().setDividerHeight(0);

			mPullRefreshListViewFromBoss = bossPage.findViewById(R.id.pullListView1);
			mPullRefreshListViewFromBoss.f().setAdapter(mAdapterFromBoss);
			mPullRefreshListViewFromBoss.f().setDividerHeight(0);
			// Pull-up asks for the page after the last successful one; pull-down restarts at page
			// 1.
			mPullRefreshListViewFromBoss.a(new c<ListView>() {
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					getOrderListFromBoss(mCurrIndex + 1);
				}

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					getOrderListFromBoss(1);

				}
			});

			// Pull-up does nothing here, since the pushed list has no paging; pull-down rereads
			// the whole cache.
			mPullRefreshListView.a(new c<ListView>() {
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				}

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					loadCacheData();
				}
			});

			mPullRefreshListView.f().setAdapter(mAdapter);
			mViewEmptyData = pushedPage.findViewById(R.id.viewGrpEmptyData);
			mViewEmptyDataFromBoss = bossPage.findViewById(R.id.viewGrpEmptyData);
			mTxtViewHint = pushedPage.findViewById(R.id.txtViewHint);
			mTxtViewHintFromBoss = bossPage.findViewById(R.id.txtViewHint);
			mBtnPost = pushedPage.findViewById(R.id.btnPost);
			mBtnPost.setText(R.string.common_location);
			// The empty-state button on the pushed page closes this screen before opening the
			// address screen, so going back from there does not return here.
			mBtnPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					finish();
					Intent intent = new Intent(getBaseContext(), CommonAddressActivity.class);
					startActivity(intent);
				}
			});
			// Both empty views start hidden until a load decides whether its list is empty.
			mViewEmptyData.setVisibility(View.INVISIBLE);
			mViewEmptyDataFromBoss.setVisibility(View.INVISIBLE);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View page = null;
			// Any position other than 0 maps to the boss page; getCount limits positions to 0 and
			// 1.
			if (position == 0) {
				page = pushedPage;
			} else {
				page = bossPage;
			}
			container.addView(page);
			if (position == 0) {
				mPullRefreshListView.d(true);
			} else {
				mPullRefreshListViewFromBoss.d(true);
			}
			return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns each page as its own key, so identity comparison matches
			// them.
			return view == object;
		}

	}

	/**
	 * Binds GoodsOrderInfo rows for both tabs; its filter always works on mAdapter, whichever
	 * instance getFilter is called on.
	 */
	class MyAdapter extends BaseListAdapter<GoodsOrderInfo> implements Filterable {

		public MyAdapter(List<GoodsOrderInfo> items) {
			super(items);
		}

		@Override
		protected View createView(GoodsOrderInfo item, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.adapter_order_req, null, false);
				// The listener is attached once per inflated row and reads the order from the view
				// tag set on each bind, so a recycled row grabs the order it currently shows.
				convertView.findViewById(R.id.txtViewGrabOrder).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (checkUserFullInfo()) {
							GoodsOrderInfo orderInfo = (GoodsOrderInfo) view.getTag();
							// allow grabbing the same order at most once every 10 seconds
							if (SystemClock.elapsedRealtime() - orderInfo.getLastUpdateTime() > 10000) {
								// The timestamp lives on the order object, so the limit is per
								// order. A tap at 50000 ms blocks taps until after 60000 ms, and a
								// tap at 55000 ms only shows the too-fast toast without moving the
								// window. elapsedRealtime is unaffected by wall-clock changes.
								orderInfo.setLastUpdateTime(SystemClock.elapsedRealtime());
								doGrabOrder(orderInfo);
							} else {
								ToastUtils.show(mApp, getString(R.string.get_order_faster));
							}
						}
					}
				});
			}
			// sender of the order
			UserInfo senderInfo = item.getUserInfo();
			TextView txtViewSenderName = convertView.findViewById(R.id.txtViewSenderName);
			if (senderInfo != null) {
				txtViewSenderName.setText(senderInfo.getMemberName());
			} else
				txtViewSenderName.setText("");

			((TextView) convertView.findViewById(R.id.txtViewDate)).setText(parseViewDate(item.getPullDate()));

			View viewGrpCarInfo = convertView.findViewById(R.id.viewGrpCarInfo);
			TextView txtViewPrice = convertView.findViewById(R.id.txtViewPrice);
			// A missing or unparsable price leaves 0, which shows contact-by-phone; a non-zero
			// price is displayed from the original string, not from fPrice.
			float fPrice = 0f;
			try {
				if (!TextUtils.isEmpty(item.getPrice())) {
					fPrice = Float.parseFloat(item.getPrice());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cargo type 01 uses the unit_price suffix and hides the car group; any other type
			// uses unit_rmb and shows weight or volume plus car details. getDicts() must be
			// non-null here.
			if ("01".equals(item.getDicts().getCargoType())) {
				if (fPrice == 0f) {
					txtViewPrice.setText(getString(R.string.contact_by_tel));
				} else {
					txtViewPrice.setText(PriceFormatter.formatNumber(item.getPrice())
							+ getBaseContext().getString(R.string.unit_price));
				}
				viewGrpCarInfo.setVisibility(View.GONE);
			} else {
				if (fPrice == 0f) {
					txtViewPrice.setText(getString(R.string.contact_by_tel));
				} else {
					txtViewPrice.setText(PriceFormatter.formatNumber(item.getPrice())
							+ getBaseContext().getString(R.string.unit_rmb));
				}
				viewGrpCarInfo.setVisibility(View.VISIBLE);
				TextView txtViewGoodsWeightInfo = convertView.findViewById(R.id.txtViewGoodsWeightInfo);
				// Goods nature "0" is shown by weight in tons, anything else by volume. Cleared first,
				// so a recycled row shows no earlier order's amount.
				txtViewGoodsWeightInfo.setText("");
				if ("0".equals(item.getGoodsNature())) {
					// weight
					if (!TextUtils.isEmpty(item.getGoodsWeight())) {
						txtViewGoodsWeightInfo.setText(PriceFormatter.formatNumber(item.getGoodsWeight())
								+ getBaseContext().getString(R.string.unit_ton));
					}
				} else {
					// volume
					if (!TextUtils.isEmpty(item.getGoodsVolume())) {
						txtViewGoodsWeightInfo.setText(PriceFormatter.formatNumber(item.getGoodsVolume())
								+ getBaseContext().getString(R.string.unit_volumn_meter));
					}
				}
				TextView txtViewCarInfo = convertView.findViewById(R.id.txtViewCarInfo);
				// Car text is the type, then a space, then the formatted length with unit_meter.
				// With no type it starts with that space; the text is reset first because the row
				// may be recycled.
				txtViewCarInfo.setText("");
				if (!TextUtils.isEmpty(item.getCarType())) {
					txtViewCarInfo.setText(item.getCarType());
				}
				if (!TextUtils.isEmpty(item.getCarLength())) {
					txtViewCarInfo
							.setText(txtViewCarInfo.getText()
									+ " "
									+ PriceFormatter.formatNumber(item.getCarLength())
									+ getBaseContext().getString(R.string.unit_meter));
				}
			}
			((TextView) convertView.findViewById(R.id.txtViewGoodsType)).setText(item.getCargoType());
			((TextView) convertView.findViewById(R.id.txtViewSendAddress)).setText(item.getFromfullAddress());
			((TextView) convertView.findViewById(R.id.txtViewReceiveAddress)).setText(item.getToFullAddress());
			((TextView) convertView.findViewById(R.id.txtViewSettleWay)).setText(item.getSettleMode());
			// The tag must be set again on every bind, because the grab listener reads the order
			// from it.
			convertView.findViewById(R.id.txtViewGrabOrder).setTag(item);
			((TextView) convertView.findViewById(R.id.txtViewNotes)).setText(item.getRemark());
			View viewNotesGrp = convertView.findViewById(R.id.viewGrpNotes);
			// The notes group is hidden when the remark is empty.
			if (TextUtils.isEmpty(item.getRemark())) {
				viewNotesGrp.setVisibility(View.GONE);
			} else {
				viewNotesGrp.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private Filter mFilter;

		@Override
		public Filter getFilter() {
			// The filter is created once and reused.
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
	}

	/**
	 * performFiltering runs off the UI thread and publishResults runs on it, as
	 * android.widget.Filter does. An empty constraint restores a copy of the whole data source;
	 * otherwise the result holds the first order whose id equals the constraint, or nothing.
	 */
	class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (constraint == null || constraint.length() == 0) {
				ArrayList<GoodsOrderInfo> list = new ArrayList<GoodsOrderInfo>(mAdapter.getDataSource());
				results.values = list;
				results.count = list.size();
			} else {
				// keep only the order whose id matches the constraint
				List<GoodsOrderInfo> values = mAdapter.getDataSource();
				final ArrayList<GoodsOrderInfo> newValues = new ArrayList<GoodsOrderInfo>();
				for (GoodsOrderInfo value : values) {
					// String.equals matches only when the constraint is a String with the same
					// characters; loadCacheData passes getOrderId(), so equal ids match.
					if (value.getOrderId().equals(constraint)) {
						newValues.add(value);
						break;
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces mAdapter's rows with the filter result.
			mAdapter.clear();
			mAdapter.addAll((List<GoodsOrderInfo>) results.values);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Personal details are checked before car details. For the first missing one it shows a
	 * dismissable dialog leading to PersonalInfoActivity or CarInfoActivity and returns false; it
	 * returns true only when both are complete. Declining in the dialog does nothing further.
	 */
	final boolean checkUserFullInfo() {
		CarOwnerInfo carOwnerInfo = mApp.getData(CarOwnerInfo.class);
		if (!carOwnerInfo.isFullInfo()) {
			MessageDialog dialog = new MessageDialog.Builder(PushedOrderListActivity.this).setTheme(R.style.dialog)
					.setMessage(getString(R.string.fill_user_info_alert))
					.setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {

						@Override
						public void onClick(View clickedView) {
							Intent intent = new Intent(getBaseContext(), PersonalInfoActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton(R.string.forgive, new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
						}
					}).show();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			return false;
		} else {
			if (!carOwnerInfo.isFullCarInfo()) {
				MessageDialog dialog = new MessageDialog.Builder(PushedOrderListActivity.this).setTheme(R.style.dialog)
						.setMessage(getString(R.string.fill_car_info_alert))
						.setPositiveButton(R.string.go_fill_userinfo, new View.OnClickListener() {

							@Override
							public void onClick(View clickedView) {
								Intent intent = new Intent(getBaseContext(), CarInfoActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton(R.string.forgive, new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
							}
						}).show();
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				return false;
			} else {
				return true;
			}
		}

	}
}
