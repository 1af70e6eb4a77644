/*
 * Lists the current user's history goods orders in a pull-to-refresh list, querying with "20" and
 * a page index. onInitData builds the adapter from rows that getOrderList("20") returns locally,
 * and onCreateUI attaches it. Pull-down reloads page 1 and pull-up asks for the page after
 * mCurrIndex. The network callback either replaces or appends rows, caches page 1 and switches an
 * empty-state panel. Tapping a row opens the detail screen for a result, and the returned
 * estimated cargo is copied into the tapped order.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pullrefresh.c;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.GoodsOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderListActivity extends BaseActivity {
	PullToRefreshListView mPullRefreshListView;
	MyAddapter mAdapter;
	/**
	 * Last page index that loaded successfully; starts at 1 and changes only in onSuccessResult.
	 */
	int mCurrIndex = 1;
	Button mBtnPost;
	TextView mTxtViewHint;
	View mViewEmptyData;
	/**
	 * Order taken from the adapter on the last row tap; onActivityResult writes into it.
	 */
	GoodsOrderInfo mTargetOrder;
	@Override
	public void onCreateUI() {
		this.setContentView(R.layout.goods_order_list);
		setTitle(R.string.goods_order_history);
		mViewEmptyData = findViewById(R.id.viewGrpEmptyData);
		mTxtViewHint = findViewById(R.id.txtViewHint);
		mBtnPost = findViewById(R.id.btnPost);
		mBtnPost.setText(R.string.grab_order);
		mBtnPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen before opening the grab-order screen, so going back from
				// there does not return here.
				finish();
				Intent intent = new Intent(getBaseContext(), GrabOrderActivity.class);
				startActivity(intent);
			}
		});
		mPullRefreshListView = this.findViewById(R.id.pullListView1);
		ListView listView = mPullRefreshListView.f();
		listView.setAdapter(mAdapter);
		mPullRefreshListView.a(new c<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// Example: after pages 1 and 2 load, mCurrIndex is 2 and this asks for page 3; if
				// that fails, mCurrIndex stays 2 and the next pull asks for 3 again.
				getOrderList(mCurrIndex + 1);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page 1 is treated as a full reload in onSuccessResult, which clears the old
				// rows.
				getOrderList(1);
			}
		});
		listView = mPullRefreshListView.f();
		listView.setDividerHeight(0);
		
		// 设置列表事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getBaseContext(),GoodsOrderDetailActivity.class);
				mTargetOrder = mAdapter.getItem(position);
				intent.putExtra("extra_data", mTargetOrder);
				startActivityForResult(intent, REQUEST_CODE);
			}

		});

		// Refreshes on open only when the tag is due for a refresh or nothing was loaded in
		// onInitData; otherwise the rows loaded there are shown as they are.
		if (mRelativeManager.needsRefresh(tag) || mAdapter.isEmpty()) {
			mPullRefreshListView.d(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the time label from the value stored for tag each time the screen becomes
		// visible.
		mPullRefreshListView.a(mRelativeManager.getRefreshTimeLabel(tag));
	}

	@Override
	public void onNextPressed(View v) {
		super.onNextPressed(v);
		startActivity(new Intent(getBaseContext(), RegisterActivity.class));
	}

	
	@Override
	public void onInitData() {
		// Starts with an empty list, then adds what the String overload of getOrderList returns;
		// the int overload below goes to the network instead.
		mAdapter = new MyAddapter(new ArrayList<GoodsOrderInfo>());

		List<GoodsOrderInfo> list = getOrderList("20");
		this.mAdapter.addAll(list);
	}

	private void getOrderList(final int index) {

		mWebApi.queryGoodsOrders(getCurrentUserId(),"20",index,10,new ApiCallbacks.ResultCallback<List<GoodsOrderInfo>>() {

			@Override
			public void onFailed(String code, String msg) {
				ToastUtils.show(getBaseContext(), msg);
				mPullRefreshListView.d();
				mPullRefreshListView.e();
				// Existing rows stay on failure; the error hint shows only when there is nothing
				// to list, with the grab button hidden but still taking its space.
				if (mAdapter.isEmpty()) {
					mTxtViewHint.setText(R.string.no_order_data_net_error_hint);
					mBtnPost.setVisibility(View.INVISIBLE);
					mViewEmptyData.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onSuccessResult(List<GoodsOrderInfo> data) {
				// Set only on success, so a failed page is asked for again on the next pull-up.
				mCurrIndex = index;

				// Page 1 caches the fresh data under "20", stamps a new refresh time and clears
				// the adapter before appending. For a later page that comes back empty, only a
				// toast is shown, but mCurrIndex still moves on: an empty page 3 makes the next
				// pull-up ask for page 4.
				if (index == 1) {
					cacheOrderList(data,"20");

					mPullRefreshListView.a(
							mRelativeManager.updateRefreshTime(tag));
					mAdapter.clear();
				} 
				else if(data.isEmpty()){
					ToastUtils.show(getBaseContext(), R.string.no_more_data);
				}
				Logger.debug(tag, "index : " + index);

				mAdapter.addAll(data);
				mAdapter.notifyDataSetChanged();

				mPullRefreshListView.d();
				mPullRefreshListView.e();

				// After a successful load with no rows, the hint offers the grab-order button; any
				// rows hide the panel.
				if (mAdapter.isEmpty()) {
					mTxtViewHint.setText(R.string.no_history_order_hint);
					mBtnPost.setVisibility(View.VISIBLE);
					mViewEmptyData.setVisibility(View.VISIBLE);
				} else {
					mViewEmptyData.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public List<GoodsOrderInfo> asDataObject(String json) {
				// A null or empty body becomes an empty list, so onSuccessResult gets a list to
				// check with isEmpty.
				return !TextUtils.isEmpty(json)
						? JsonUtils.fromJson(new TypeToken<List<GoodsOrderInfo>>() {}.getType(), json)
						: new ArrayList<GoodsOrderInfo>();
			}
		});

	}

	class MyAddapter extends BaseListAdapter<GoodsOrderInfo> {

		public MyAddapter(List<GoodsOrderInfo> list) {
			super(list);
		}

		@Override
		protected View createView(GoodsOrderInfo item, View view, ViewGroup parent) {
			// Listeners are attached once, when the row is inflated. They read the order from the
			// clicked view's tag, which is set again on every bind (216 and 261), so a reused row
			// dials the numbers of the order it now shows.
			if (view == null) {
				view = LayoutInflater.from(mApp).inflate(R.layout.adapter_goods_order, null);
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						GoodsOrderInfo info = (GoodsOrderInfo) view.getTag();
						startDialActivity(info.getPickerMobile());

					}
				};
				view.findViewById(R.id.viewGrpCallSender).setOnClickListener(listener);
				listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						GoodsOrderInfo info = (GoodsOrderInfo) view.getTag();
						startDialActivity(info.getConsigneeMobile());

					}
				};
				view.findViewById(R.id.viewGrpCallReceiver).setOnClickListener(listener);
				// 隐藏操作按钮
				view.findViewById(R.id.viewGrpBothBtn).setVisibility(View.GONE);
			}
			TextView mTxtViewSenderName = view.findViewById(R.id.txtViewSenderName);
			mTxtViewSenderName.setText(item.getUserInfo().getMemberName());

			// The order state label is always hidden in this history list.
			view.findViewById(R.id.txtViewOrderState).setVisibility(View.GONE);
			TextView mTxtViewDate = view.findViewById(R.id.txtViewDate);
			mTxtViewDate.setText(parseViewDate(item.getPullDate()));

			TextView mTxtViewSendAddress = view.findViewById(R.id.txtViewSendAddress);
			mTxtViewSendAddress.setText(item.getFromfullAddress());

			TextView mTxtViewReceiveAddress = view.findViewById(R.id.txtViewReceiveAddress);
			mTxtViewReceiveAddress.setText(item.getToFullAddress());
			view.findViewById(R.id.viewGrpCallSender).setTag(item);
			// 货物类型

			TextView mTxtViewGoodsType = view.findViewById(R.id.txtViewGoodsType);
			mTxtViewGoodsType.setText(item.getCargoType());

			TextView mTxtViewPrice = view.findViewById(R.id.txtViewPrice);
			View viewGrpCarInfo = view.findViewById(R.id.viewGrpCarInfo);
			// Cargo type "01" shows the price with unit_price and hides the car group. Any other
			// type uses unit_rmb and fills in the weight or volume and the car info.
			// Cleared first, like the car text below, so a recycled row shows no earlier price.
			mTxtViewPrice.setText("");
			// The branch reads the cargo type from getDicts(), while the text above shows
			// item.getCargoType().
			if ("01".equals(item.getDicts().getCargoType())) {
				if (!TextUtils.isEmpty(item.getPrice()))
					mTxtViewPrice.setText(item.getPrice() + getBaseContext().getString(R.string.unit_price));
				
				viewGrpCarInfo.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(item.getPrice()))
					mTxtViewPrice.setText(item.getPrice() + getBaseContext().getString(R.string.unit_rmb));// 设置单位

				viewGrpCarInfo.setVisibility(View.VISIBLE);

				TextView mTxtViewGoodsWeightInfo = view.findViewById(R.id.txtViewGoodsWeightInfo);
				mTxtViewGoodsWeightInfo.setText("");
				// 货物属性-> 重货,	// 货物属性-> 轻货,
				if ("0".equals(item.getGoodsNature())) {
					// Goods nature "0" shows the weight with unit_ton; any other value, null
					// included, shows the volume with unit_volumn_meter. A blank value leaves the
					// field cleared.
					if (!TextUtils.isEmpty(item.getGoodsWeight())) {
						mTxtViewGoodsWeightInfo.setText(item.getGoodsWeight() + getBaseContext().getString(R.string.unit_ton));
					}
				} else {
					if (!TextUtils.isEmpty(item.getGoodsVolume())) {
						mTxtViewGoodsWeightInfo.setText(item.getGoodsVolume() + getBaseContext().getString(R.string.unit_volumn_meter));
					}
				}
				TextView mTxtViewCarInfo = view.findViewById(R.id.txtViewCarInfo);
				mTxtViewCarInfo.setText("");
				if (!TextUtils.isEmpty(item.getCarType())) {
					mTxtViewCarInfo.setText(item.getCarType());
				}
				// The length is appended after the type with a space: type "flatbed" and length
				// "9.6" show "flatbed 9.6" followed by unit_meter. With no type the text starts
				// with the space.
				if (!TextUtils.isEmpty(item.getCarLength()))
					mTxtViewCarInfo.setText(mTxtViewCarInfo.getText().toString() + " " + item.getCarLength() + getBaseContext().getString(R.string.unit_meter));

			}

			view.findViewById(R.id.viewGrpCallReceiver).setTag(item);
				
			// The seal image is made visible on every row of this list.
			view.findViewById(R.id.imgViewSeal).setVisibility(View.VISIBLE);
			// 备注
		

			TextView mTxtViewNotes = view.findViewById(R.id.txtViewNotes);
			mTxtViewNotes.setText(item.getRemark());
			View viewGrpNotes = view.findViewById(R.id.viewGrpNotes);
			// The notes group shows only when the remark is neither null nor empty.
			if(TextUtils.isEmpty(item.getRemark())){
				viewGrpNotes.setVisibility(View.GONE);
			}else{
				viewGrpNotes.setVisibility(View.VISIBLE);
			}
			
			
			
			return view;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts for any request code that returns RESULT_OK with data after a row was tapped. Only
		// the estimated cargo is copied from the returned order before the list is redrawn.
		if(resultCode == RESULT_OK&&data!=null&&mTargetOrder!=null){
			
			GoodsOrderInfo updatedOrder = (GoodsOrderInfo) data.getSerializableExtra("extra_data");
			
			mTargetOrder.setEstimatedCargo(updatedOrder.getEstimatedCargo());
			mAdapter.notifyDataSetChanged();
		}
		
	}
}
