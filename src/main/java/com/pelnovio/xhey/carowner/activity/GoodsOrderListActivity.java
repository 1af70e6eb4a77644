/*
 * Shows the current user's goods orders in a pull-to-refresh list, fetched ten per page through
 * mWebApi.queryGoodsOrders. Pulling down reloads page 1 with the default status set. Pulling up
 * asks for the page after mCurrIndex with mOrderStatus. The filter dialog reloads page 1 with a
 * chosen status. One callback in getOrderList replaces rows for page 1, appends them for later
 * pages and switches the empty-data view, while an app-wide orderState listener patches a matching
 * row in place. MyAddapter binds each row and shows action buttons according to the order status.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshListView;
import com.pullrefresh.OnRefreshListener;
import com.pelnovio.util.DataSource;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.BaseListAdapter;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.filter.OrderFilterDialog;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListActivity extends BaseActivity {

    /**
     * Created in onInitData; onCreateUI, the orderState listener and every reply callback use it,
     * so onInitData must run before any of them.
     */
    MyAddapter mAdapter;
    PullToRefreshListView mPullRefreshListView;
    private OrderFilterDialog mFilterDialog;
    /**
     * Default status set: sent by every pull-down refresh, restored into mOrderStatus after a
     * non-filter page-1 reply, and used when the filter dialog returns an empty status.
     */
    private static final String MULTI_STATUS_VALUE = "10,14,12,16";
    /**
     * Page number of the last successful reply; starts at 1 and is changed only in
     * onSuccessResult. A failed pull-up leaves it as it is, so the next pull-up asks for the same
     * page again. For example, after page 3 loads, a pull-up asks for page 4.
     */
    int mCurrIndex = 1;
    View mViewEmptyData;
    TextView mTxtViewHint;
    Button mBtnPost;

    /**
     * Status sent with pull-up requests; it stays null until a filter choice or a page-1 reply
     * sets it.
     */
    String mOrderStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregisterListener call in onDestroy, so the listener is removed when
        // the activity is destroyed.
        mApp.registerListener(BaseApplication.AppEvent.orderState, mDataListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApp.unregisterListener(mDataListener);
    }

    private DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object> mDataListener = new DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object>() {
        @Override
        public void onChange(BaseApplication.AppEvent event, Object newValue) {
            // A null value is ignored; any other value is treated as the changed order.
            GoodsOrderInfo orderInfo = (GoodsOrderInfo) newValue;
            if (orderInfo != null) {
                // Linear scan by order id. Only the first matching row is changed, and only its
                // pick bill, consign bill and status are copied. If no row matches, nothing
                // happens.
                for (GoodsOrderInfo that : mAdapter.getDataSource()) {
                    if (that.getOrderId().equals(orderInfo.getOrderId())) {
                        that.setPickBill(orderInfo.getPickBill());
                        that.setConsignBill(orderInfo.getConsignBill());
                        that.setOrderStatus(orderInfo.getOrderStatus());
                        // Redrawing rebinds the row, so its action buttons and seal follow the new
                        // status.
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onNextPressed(View v) {
        super.onNextPressed(v);
        // The dialog was built in onInitData; its selection comes back through the listener set
        // there.
        mFilterDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPullRefreshListView.a(mRelativeManager.getRefreshTimeLabel(tag));
    }

    @Override
    public void onCreateUI() {
        setContentView(R.layout.goods_order_list);
        setTitle(R.string.goods_order);
        setTitleRightIcon(R.drawable.ic_search);
        mViewEmptyData = findViewById(R.id.viewGrpEmptyData);
        mTxtViewHint = findViewById(R.id.txtViewHint);
        mBtnPost = findViewById(R.id.btnPost);
        mBtnPost.setText(R.string.grab_order);
        mBtnPost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is finished before GrabOrderActivity starts, so going back from that
                // screen does not return to this list.
                finish();
                Intent intent = new Intent(getBaseContext(), GrabOrderActivity.class);
                startActivity(intent);
            }
        });
        mPullRefreshListView = findViewById(R.id.pullListView1);
        final ListView listView = mPullRefreshListView.f();
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), GoodsOrderDetailActivity.class);
                // The tapped order itself is handed to the detail screen under "extra_data".
                intent.putExtra("extra_data", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        mPullRefreshListView.a(new OnRefreshListener<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Continues with mOrderStatus, so after a filter choice the later pages keep that
                // filter.
                getOrderList(mCurrIndex + 1, mOrderStatus);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Always uses the default set, so a pull-down drops any filter; its reply also
                // resets mOrderStatus.
                getOrderList(1, MULTI_STATUS_VALUE);
            }
        });
        // mAdapter already holds the preloaded rows from onInitData at this point.
        listView.setAdapter(mAdapter);
        // Checked only when refresh is due for tag or when no rows were preloaded.
        if (mRelativeManager.needsRefresh(tag) || mAdapter.isEmpty()) {
            mPullRefreshListView.d(true);
        }
    }

    @Override
    public void onInitData() {
        // Starts from an empty list. Rows from getOrderList("10") are added at once, before any
        // network reply. That is the same key under which non-filter page-1 replies are handed to
        // cacheOrderList.
        mAdapter = new MyAddapter(new ArrayList<GoodsOrderInfo>());
        mAdapter.addAll(getOrderList("10"));
        mFilterDialog = new OrderFilterDialog(this);
        mFilterDialog.setOnFilterSelectedListener(new OrderFilterDialog.OnFilterSelectedListener() {

            @Override
            public void onReceive(String storeId, String status) {
                // An empty status from the dialog means the default set.
                if (TextUtils.isEmpty(status)) {
                    mOrderStatus = MULTI_STATUS_VALUE;
                } else {
                    mOrderStatus = status;
                }
                // mPendingFilterReplies counts the filtered page-1 replies still to come. While it is above
                // zero, such a reply only decrements it, so the status is not reset to
                // MULTI_STATUS_VALUE, the refresh time is not updated, and the filtered rows are
                // not passed to cacheOrderList under "10".
                mPendingFilterReplies++;
                // Dismissed in both onSuccessResult and onFailed.
                showProgressDialog(R.string.seach_ing);
                getOrderList(1, mOrderStatus);
            }
        });
    }
    /**
     * Only incremented by a filter choice and only decremented while above zero, so it never drops
     * below zero.
     */
    int mPendingFilterReplies=0;
    /**
     * Requests page `page` of ten orders for `status`. The shared callback replaces rows for page
     * 1 and appends rows for any other page.
     */
    final void getOrderList(final int page, final String status) {
        mWebApi.queryGoodsOrders(getCurrentUserId(), status, page, 10, new ApiCallbacks.ResultCallback<List<GoodsOrderInfo>>() {
            @Override
            public List<GoodsOrderInfo> asDataObject(String json) {
                // An empty or null body gives an empty list instead of being parsed.
                return !TextUtils.isEmpty(json) ? JsonUtils.<List<GoodsOrderInfo>> fromJson(
                        new TypeToken<List<GoodsOrderInfo>>() {
                        }.getType(), json) : new ArrayList<GoodsOrderInfo>();
            }

            @Override
            public void onSuccessResult(List<GoodsOrderInfo> orders) {
                // Set on every success, even an empty one. If page 4 comes back empty, the next
                // pull-up asks for page 5.
                mCurrIndex = page;
                dismissProgressDialog();
                if (page == 1) {
                    if (mPendingFilterReplies<=0) {
                        mOrderStatus = MULTI_STATUS_VALUE;
                        mPullRefreshListView.a(mRelativeManager.updateRefreshTime(tag));
                        cacheOrderList(orders, "10");
                    }else{
                        mPendingFilterReplies--;
                    }
                  
                    // Runs for both filter and default replies, so a page-1 reply always replaces
                    // every row, including the preloaded ones.
                    mAdapter.clear();
                } else if (orders.isEmpty()) {
                    ToastUtils.show(getBaseContext(), R.string.no_more_data);
                }
                mAdapter.addAll(orders);
                mAdapter.notifyDataSetChanged();
                mPullRefreshListView.d();
                mPullRefreshListView.e();
                // With no rows, the hint invites grabbing an order and shows the grab button.
                if (mAdapter.isEmpty()) {
                    mTxtViewHint.setText(R.string.no_now_order_hint);
                    mBtnPost.setVisibility(View.VISIBLE);
                    mViewEmptyData.setVisibility(View.VISIBLE);
                } else {
                    // Only a page-1 reply scrolls to the top, so appended pages keep the user's
                    // scroll position.
                    if (page == 1) {
                        mPullRefreshListView.f().setSelectionFromTop(0, 0);
                    }
                    mViewEmptyData.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ToastUtils.show(getBaseContext(), msg);
                mPullRefreshListView.d();
                mPullRefreshListView.e();
                if (mAdapter.isEmpty()) {
                    mTxtViewHint.setText(R.string.no_order_data_net_error_hint);
                    mBtnPost.setVisibility(View.INVISIBLE);
                    mViewEmptyData.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            };
        });
    }

    /**
     * Binds GoodsOrderInfo rows into adapter_goods_order views and reuses convertView when one is
     * given.
     */
    class MyAddapter extends BaseListAdapter<GoodsOrderInfo> {

        public MyAddapter(List<GoodsOrderInfo> dataSource) {
            super(dataSource);
        }

        @Override
        protected View createView(GoodsOrderInfo item, View convertView, ViewGroup parent) {
            View listItem = convertView;
            // Click listeners are attached only when a row is first inflated. Each one reads its
            // order from the clicked view's tag, which every bind below resets, so a recycled row
            // acts on the order it shows now.
            if (listItem == null) {
                listItem = LayoutInflater.from(mApp).inflate(R.layout.adapter_goods_order, null);
                View.OnClickListener onPhoneCallClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GoodsOrderInfo info = (GoodsOrderInfo) v.getTag();
                        startDialActivity(info.getPickerMobile());
                    }
                };
                
                // Same as the sender handler, but dials the consignee's number.
                View.OnClickListener onRecPhoneCallClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GoodsOrderInfo info = (GoodsOrderInfo) v.getTag();
                        startDialActivity(info.getConsigneeMobile());
                    }
                };
                
                listItem.findViewById(R.id.viewGrpCallSender).setOnClickListener(onPhoneCallClick);
                listItem.findViewById(R.id.viewGrpCallReceiver).setOnClickListener(onRecPhoneCallClick);
                // Both confirm groups open VoucherSnapshotActiviy with the tagged order.
                // disableAnimator is called before startActivity and overridePendingTransition(0,
                // 0) after it.
                listItem.findViewById(R.id.viewGrpConfirmPick).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getBaseContext(),
                                        VoucherSnapshotActiviy.class);
                                intent.putExtra("extra_data", (Serializable) v.getTag());
                                disableAnimator();
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        });
                listItem.findViewById(R.id.viewGrpConfirmReceive).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getBaseContext(),
                                        VoucherSnapshotActiviy.class);
                                intent.putExtra("extra_data", (Serializable) v.getTag());
                                disableAnimator();
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        });
            }

            TextView txtViewSenderName = listItem.findViewById(R.id.txtViewSenderName);
            txtViewSenderName.setText(item.getUserInfo().getMemberName());

            TextView txtViewDate = listItem.findViewById(R.id.txtViewDate);
            txtViewDate.setText(parseViewDate(item.getPullDate()));

            TextView txtViewSendAddress = listItem.findViewById(R.id.txtViewSendAddress);
            txtViewSendAddress.setText(item.getFromfullAddress());

            TextView txtViewReceiveAddress = listItem
                    .findViewById(R.id.txtViewReceiveAddress);
            txtViewReceiveAddress.setText(item.getToFullAddress());

            TextView txtViewGoodsType = listItem.findViewById(R.id.txtViewGoodsType);
            txtViewGoodsType.setText(item.getCargoType());

            View viewGrpCarInfo = listItem.findViewById(R.id.viewGrpCarInfo);
            TextView txtViewPrice = listItem.findViewById(R.id.txtViewPrice);
            // An empty or unparsable price stays 0 and shows the contact-by-phone text; for
            // example, "abc" throws, the exception is caught and only logged, and the price stays
            // 0.
            float price = 0;
            try {
                if (!TextUtils.isEmpty(item.getPrice())) {
                    price = Float.parseFloat(item.getPrice());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cargo type "01" shows the price with unit_price and hides the car info. Any other
            // type shows the price with unit_rmb and shows the car info.
            if ("01".equals(item.getDicts().getCargoType())) {
                if (price == 0) {
                    txtViewPrice.setText(getString(R.string.contact_by_tel));
                } else {
                    // The raw price string is shown, not the parsed float.
                    txtViewPrice.setText(item.getPrice()
                            + getBaseContext().getString(R.string.unit_price));
                }
                viewGrpCarInfo.setVisibility(View.GONE);
            } else {
                if (price == 0) {
                    txtViewPrice.setText(getString(R.string.contact_by_tel));
                } else {
                    txtViewPrice.setText(item.getPrice()
                            + getBaseContext().getString(R.string.unit_rmb));
                }
                viewGrpCarInfo.setVisibility(View.VISIBLE);
                TextView txtViewGoodsWeightInfo = listItem
                        .findViewById(R.id.txtViewGoodsWeightInfo);
                // Goods nature "0" shows weight in tons; any other value shows volume. Cleared
                // first, so a recycled row shows no earlier order's amount.
                txtViewGoodsWeightInfo.setText("");
                if ("0".equals(item.getGoodsNature())) {
                    if (!TextUtils.isEmpty(item.getGoodsWeight())) {
                        txtViewGoodsWeightInfo.setText(item.getGoodsWeight()
                                + getBaseContext().getString(R.string.unit_ton));
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getGoodsVolume())) {
                        txtViewGoodsWeightInfo.setText(item.getGoodsVolume()
                                + getBaseContext().getString(R.string.unit_volumn_meter));
                    }
                }

                // The text is cleared and then rebuilt. The car type comes first, then a space,
                // the length and the meter unit. With an empty type and length "9.6", the text
                // starts with a space.
                TextView txtViewCarInfo = listItem.findViewById(R.id.txtViewCarInfo);
                txtViewCarInfo.setText("");
                if (!TextUtils.isEmpty(item.getCarType())) {
                    txtViewCarInfo.setText(item.getCarType() );
                }
                if (!TextUtils.isEmpty(item.getCarLength())) {
                    txtViewCarInfo.setText(txtViewCarInfo.getText().toString()+" " + item.getCarLength()
                            + getBaseContext().getString(R.string.unit_meter));
                }
            }
            TextView txtViewOrderState = listItem.findViewById(R.id.txtViewOrderState);
            txtViewOrderState.setText(ConfigHelper.getOrderStatusName(getBaseContext(),
                    item.getOrderStatus()));
            
            View imgViewSeal = listItem.findViewById(R.id.imgViewSeal);
            // Status "20" shows the seal image in place of the status text. Both views are set
            // either way, so a recycled row never shows both.
            if ("20".equals(item.getOrderStatus())) {
                imgViewSeal.setVisibility(View.VISIBLE);
                txtViewOrderState.setVisibility(View.GONE);
            }else {
                imgViewSeal.setVisibility(View.INVISIBLE);
                txtViewOrderState.setVisibility(View.VISIBLE);
            }

            // All four action groups are tagged and hidden first. The status block below shows
            // only the ones that apply, so no visibility carries over from a recycled row.
            View viewGrpCallSender = listItem.findViewById(R.id.viewGrpCallSender);
            viewGrpCallSender.setTag(item);
            viewGrpCallSender.setVisibility(View.GONE);

            View viewGrpCallReceiver = listItem.findViewById(R.id.viewGrpCallReceiver);
            viewGrpCallReceiver.setTag(item);
            viewGrpCallReceiver.setVisibility(View.GONE);

            View viewGrpConfirmPick = listItem.findViewById(R.id.viewGrpConfirmPick);
            viewGrpConfirmPick.setTag(item);
            viewGrpConfirmPick.setVisibility(View.GONE);

            View viewGrpConfirmReceive = listItem.findViewById(R.id.viewGrpConfirmReceive);
            viewGrpConfirmReceive.setTag(item);
            viewGrpConfirmReceive.setVisibility(View.GONE);

            TextView txtViewNotes = listItem.findViewById(R.id.txtViewNotes);
            txtViewNotes.setText(item.getRemark());

            View viewGrpNotes = listItem.findViewById(R.id.viewGrpNotes);
            // The notes group is hidden when the remark is empty or null.
            if (TextUtils.isEmpty(item.getRemark())) {
                viewGrpNotes.setVisibility(View.GONE);
            } else {
                viewGrpNotes.setVisibility(View.VISIBLE);
            }

            // For "10" and "14", one call group and one confirm group show, with divider 2. Any
            // other status shows both call groups, no confirm group, and divider 1.
            if ("10".equals(item.getOrderStatus())) { // 待提货
                viewGrpCallSender.setVisibility(View.VISIBLE);
                viewGrpConfirmPick.setVisibility(View.VISIBLE);
                listItem.findViewById(R.id.imgViewDividerVertical1).setVisibility(View.GONE);
                listItem.findViewById(R.id.imgViewDividerVertical2).setVisibility(View.VISIBLE);
            } else if ("14".equals(item.getOrderStatus())) { // 已完成卸货 待确认签收
                viewGrpCallReceiver.setVisibility(View.VISIBLE);
                viewGrpConfirmReceive.setVisibility(View.VISIBLE);
                listItem.findViewById(R.id.imgViewDividerVertical1).setVisibility(View.GONE);
                listItem.findViewById(R.id.imgViewDividerVertical2).setVisibility(View.VISIBLE);
            } else {
                listItem.findViewById(R.id.imgViewDividerVertical1).setVisibility(View.VISIBLE);
                listItem.findViewById(R.id.imgViewDividerVertical2).setVisibility(View.GONE);
                viewGrpCallSender.setVisibility(View.VISIBLE);
                viewGrpCallReceiver.setVisibility(View.VISIBLE);
            }

            return listItem;
        }
    }
}
