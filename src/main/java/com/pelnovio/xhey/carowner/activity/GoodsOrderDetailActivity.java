/*
 * Shows one goods order: it reads the order from the launching intent, draws it into a
 * pull-to-refresh layout and keeps it current from two sources. Pulling down fetches the order
 * again by id through mWebApi, and orderState events from the application copy status and bill
 * images onto the held order. Both paths end in showOrderInfo, which redraws the fields and
 * decides which call, evaluate and confirm controls show. Bill thumbnails, the confirm label and
 * the star-rating dialog lead to further screens or requests, and onBackPressed hands the possibly
 * updated order back to the caller.
 */
package com.pelnovio.xhey.carowner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.PullToRefreshScrollView;
import com.pullrefresh.c;
import com.pelnovio.util.DataSource;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.widget.StarMarkView;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.UserInfo;
import com.pelnovio.xhey.picker.StarRatingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderDetailActivity extends BaseActivity {

  /**
   * Intent key for an order id that replaces the id of the serialized order; it differs from the
   * "extra_data" key used for the order itself.
   */
  public static String EXTRA_DATA = "extra_data_";

  StarRatingDialog mEvalulateMsgDlg;

  GoodsOrderInfo mGoodsOrderInfo;

  PullToRefreshScrollView mPullScrollView;

  /**
   * Order code taken from the intent in onInitData, put back after each refresh so a fetched order
   * keeps showing the code the screen opened with.
   */
  String mOriginalOrderNo;

  /** Whether onStart started the tag of status "10", so onStop stops the same one. */
  private boolean mDetectingPick;

  StarMarkView mStarMarkView;
  private TextView mTxtViewCarInfo;

  private TextView mTxtViewConfirmState;
  private TextView mTxtViewDate;

  private TextView mTxtViewGoodType;

  private TextView mTxtViewNick;
  private TextView mTxtViewNote;

  private TextView mTxtViewOrderDealCount;
  private TextView mTxtViewOrderNo;
  private TextView mTxtViewOrderTotalCount;
  private TextView mTxtViewPrice;
  private TextView mTxtViewReceiveAddress;
  private TextView mTxtViewReceiver;
  private TextView mTxtViewSendAddress;

  private TextView mTxtViewSettleWay;
  private TextView mTxtViewStatus;

  private TextView mTxtViewTaker;
  private TextView mTxtViewWeight;
  private View mViewGrpCarInfo;

  private TextView mTxtViewWeightLabel;
  private View mViewGrpWeight;

  private TextView mTxtViewPriceLabel;
  View mViewGrpEvalulate;
  private ImageView mImgViewAvatar;
  private ImageView mImgViewSnapshotPick;
  private ImageView mImgViewSnapshotReceive;

  /**
   * Registered in onCreate and removed in onDestroy, so events reach the held order only while the
   * activity exists.
   */
  private DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object> mDataListener =
      new DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object>() {
        @Override
        public void onChange(final BaseApplication.AppEvent event, final Object value) {
          // Only status, pick bill and consign bill are copied; the other fields of the held order
          // stay as they were, and showOrderInfo redraws from the merged object.
          GoodsOrderInfo goodsOrderInfo = (GoodsOrderInfo) value;
          mGoodsOrderInfo.setOrderStatus(goodsOrderInfo.getOrderStatus());
          mGoodsOrderInfo.setPickBill(goodsOrderInfo.getPickBill());
          mGoodsOrderInfo.setConsignBill(goodsOrderInfo.getConsignBill());
          showOrderInfo(mGoodsOrderInfo);
        }
      };

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mApp.registerListener(BaseApplication.AppEvent.orderState, mDataListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mApp.unregisterListener(mDataListener);
  }

  @Override
  public void onCreateUI() {
    setContentView(R.layout.goods_order_detail_proxy);
    setTitle(R.string.goods_order_detail);
    mPullScrollView = findViewById(R.id.pullToRefreshScrollView1);

    // The detail layout is built separately and placed inside the pull-to-refresh container, so
    // the findViewById calls below find its views through the activity.
    View layout = mLayoutInflater.inflate(R.layout.goods_order_detail, null);
    mPullScrollView.f().addView(layout);

    mPullScrollView.b(false);
    mPullScrollView.a(new c<ScrollView>() {

      @Override
      public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

      }

      // A pull-down fetches the order again using the id of the currently held order; pull-up does
      // nothing.
      @Override
      public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        getDetailInfo(mGoodsOrderInfo.getOrderId());
      }
    });

    mTxtViewWeight = findViewById(R.id.txtViewWeight);
    mTxtViewWeightLabel = findViewById(R.id.txtViewWeightLabel);
    mViewGrpWeight = findViewById(R.id.viewGrpWeight);
    mTxtViewPriceLabel = findViewById(R.id.txtViewPriceLabel);
    mTxtViewCarInfo = findViewById(R.id.txtViewCarInfo);
    mViewGrpCarInfo = findViewById(R.id.viewGrpCarInfo);

    mViewGrpEvalulate = findViewById(R.id.viewGrpEvaluate);
    mViewGrpEvalulate.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // The dialog is reset before it is shown, so text and stars from an earlier try do not
        // carry over.
        mDetectorHelper.trackEvent("08");
        mEvalulateMsgDlg.resetAndShow();
      }
    });

    // Reads the held order directly, so onInitData must have set mGoodsOrderInfo before this runs.
    // Status "20" shows the seal and hides all three call buttons; showOrderInfo later refines
    // these choices from the order's mobiles.
    boolean isFinished = "20".equals(mGoodsOrderInfo.getOrderStatus());

    findViewById(R.id.imgViewSeal).setVisibility(isFinished ? View.VISIBLE : View.GONE);

    View imgViewCallSender = findViewById(R.id.imgViewCallSender);
    imgViewCallSender.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // The sender is dialed only when user info exists and has a non-empty mobile; otherwise
        // the tap is ignored.
        if (mGoodsOrderInfo.getUserInfo() != null
            && !TextUtils.isEmpty(mGoodsOrderInfo.getUserInfo().getMobile())) {

          startDialActivity(mGoodsOrderInfo.getUserInfo().getMobile());

        }
      }
    });
    imgViewCallSender.setVisibility(isFinished ? View.GONE : View.VISIBLE);

    findViewById(R.id.imgViewCallTaker).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        startDialActivity(mGoodsOrderInfo.getPickerMobile());
      }
    });
    findViewById(R.id.imgViewCallTaker).setVisibility(isFinished ? View.GONE : View.VISIBLE);

    findViewById(R.id.imgViewCallReceiver).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        startDialActivity(mGoodsOrderInfo.getConsigneeMobile());

      }
    });
    findViewById(R.id.imgViewCallReceiver).setVisibility(isFinished ? View.GONE : View.VISIBLE);

    mTxtViewOrderNo = findViewById(R.id.txtViewOrderNo);
    mTxtViewNick = findViewById(R.id.txtViewNick);
    mStarMarkView = findViewById(R.id.starMarkView1);

    mTxtViewOrderTotalCount = findViewById(R.id.txtViewOrderTotalCount);
    mImgViewAvatar = findViewById(R.id.imgViewAvatar);
    mImgViewAvatar.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // The whole order goes to the user screen under "extra_data", not just its user info.
        Intent intent = new Intent(getBaseContext(), UserInfoActivity.class);
        intent.putExtra("extra_data", mGoodsOrderInfo);
        startActivity(intent);
      }
    });
    mTxtViewOrderDealCount = findViewById(R.id.txtViewOrderDealCount);
    mTxtViewDate = findViewById(R.id.txtViewDate);
    mTxtViewSendAddress = findViewById(R.id.txtViewSendAddress);
    mTxtViewReceiveAddress = findViewById(R.id.txtViewReceiveAddress);
    mTxtViewSettleWay = findViewById(R.id.txtViewSettleWay);
    mTxtViewGoodType = findViewById(R.id.txtViewGoodsType);
    mTxtViewPrice = findViewById(R.id.txtViewPrice);
    mTxtViewTaker = findViewById(R.id.txtViewTaker);
    mTxtViewReceiver = findViewById(R.id.txtViewReceiver);
    mTxtViewNote = findViewById(R.id.txtViewNote);
    mImgViewSnapshotPick = findViewById(R.id.imgViewSnapshotPick);
    mImgViewSnapshotReceive = findViewById(R.id.imgViewSnapshotReceive);
    mImgViewSnapshotReceive.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        if (mGoodsOrderInfo != null) {
          // In status "16" the image window is opened with REQUEST_CODE even when the bill is
          // empty. In other statuses it opens only when a bill exists.
          if ("16".equals(mGoodsOrderInfo.getOrderStatus())) {
            showImageWindow(wrapImageUrl(mGoodsOrderInfo.getConsignBill()), REQUEST_CODE);
          } else if (!TextUtils.isEmpty(mGoodsOrderInfo.getConsignBill())) {
            showImageWindow(wrapImageUrl(mGoodsOrderInfo.getConsignBill()));
          }
        }
      }
    });
    // Mirrors the receive-bill handler: in status "12" the window opens with REQUEST_CODE even
    // without a bill, and in other statuses it opens only when a pick bill exists.
    mImgViewSnapshotPick.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        if (mGoodsOrderInfo != null) {
          if ("12".equals(mGoodsOrderInfo.getOrderStatus())) {
            showImageWindow(wrapImageUrl(mGoodsOrderInfo.getPickBill()), REQUEST_CODE);
          } else if (!TextUtils.isEmpty(mGoodsOrderInfo.getPickBill())) {
            showImageWindow(wrapImageUrl(mGoodsOrderInfo.getPickBill()));
          }
        }
      }
    });
    mTxtViewStatus = findViewById(R.id.txtViewOrderStatus);
    mTxtViewConfirmState = findViewById(R.id.txtViewConfirmOrderState);
    mTxtViewConfirmState.setVisibility(View.GONE);
    mTxtViewConfirmState.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // Animator and transition are both turned off, so the voucher screen appears without
        // animation.
        Intent intent = new Intent(getBaseContext(), VoucherSnapshotActiviy.class);
        intent.putExtra("extra_data", mGoodsOrderInfo);
        disableAnimator();
        startActivity(intent);
        overridePendingTransition(0, 0);
      }
    });

    // The first draw happens here, once all views are found; later draws come from refresh and
    // order events.
    if (mGoodsOrderInfo != null) {
      showOrderInfo(mGoodsOrderInfo);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // REQUEST_CODE is the one passed to showImageWindow for statuses "12" and "16". An OK
    // result from that window opens the voucher screen, the same target as the confirm-state
    // label.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      Intent intent = new Intent(getBaseContext(), VoucherSnapshotActiviy.class);
      intent.putExtra("extra_data", mGoodsOrderInfo);
      disableAnimator();
      startActivity(intent);
      overridePendingTransition(0, 0);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The tag chosen here is kept for onStop, even if the status changes while the screen shows.
    mDetectingPick = "10".equals(mGoodsOrderInfo.getOrderStatus());
    if (mDetectingPick) {
      mDetectorHelper.start(this.tag);
    } else {
      mDetectorHelper.start(this.tag + "1");
    }
    // The label comes from the refresh time stored under this.tag, which getDetailInfo updates
    // after each successful fetch.
    mPullScrollView.a(mRelativeManager.getRefreshTimeLabel(this.tag));
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mDetectingPick) {
      mDetectorHelper.stop(this.tag);
    } else {
      mDetectorHelper.stop(this.tag + "1");
    }
  }

  /**
   * Redraws the order and recomputes control visibility. Every caller shown passes
   * mGoodsOrderInfo, so the dataInfo reads and the mGoodsOrderInfo reads below see the same
   * object.
   */
  final void showOrderInfo(final GoodsOrderInfo dataInfo) {
    mTxtViewOrderNo.setText(dataInfo.getOrderCode());
    if (dataInfo.getUserInfo() != null) {
      mTxtViewNick.setText(dataInfo.getUserInfo().getMemberName());
    }
    int star = 0;
    // The catch takes any exception, so a null user info or an unparsable rate leaves star at 0
    // and the view shows zero stars.
    try {
      star = (int) Float.parseFloat(dataInfo.getUserInfo().getGoodRate());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The rate is divided by 20 in integer math: "87.5" parses to 87.5, truncates to 87, and 87 /
    // 20 gives 4 stars.
    mStarMarkView.setStarScore(star / 20);
    if (dataInfo.getUserInfo() != null) {
      mTxtViewOrderTotalCount.setText(dataInfo.getUserInfo().getPublishCount());
      mFinalBitmap.display(mImgViewAvatar, wrapImageUrl(dataInfo.getUserInfo().getHeadPic()),
          mApp.avatarSize, mApp.avatarSize);
      mTxtViewOrderDealCount.setText(dataInfo.getUserInfo().getOrderCount());
    }
    mTxtViewDate.setText(parseViewDate(dataInfo.getPullDate()));
    mTxtViewReceiver.setText(dataInfo.getConsigneeName());
    mTxtViewTaker.setText(dataInfo.getPickerName());

    mTxtViewGoodType.setText(dataInfo.getCargoType());
    // An empty or unparsable price stays at 0.0 and so falls into the contact-by-phone branch
    // below.
    float price = 0.0f;
    try {
      if (!TextUtils.isEmpty(dataInfo.getPrice())) {
        price = Float.parseFloat(dataInfo.getPrice());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (price == 0.0f) {// 0.0是联系电话
      mTxtViewPrice.setText(getString(R.string.contact_by_tel));
    } else {
      // The unit follows the dictionary cargo type of the order: "01" gets unit_price and others
      // get unit_rmb; the number is formatted by PriceFormatter either way.
      if ("01".equals(dataInfo.getDicts().getCargoType())) {
        mTxtViewPrice.setText(PriceFormatter.formatNumber(dataInfo.getPrice())
            + getString(R.string.unit_price));
      } else {
        mTxtViewPrice.setText(PriceFormatter.formatNumber(dataInfo.getPrice())
            + getString(R.string.unit_rmb));
      }
    }

    mTxtViewSettleWay.setText(dataInfo.getSettleMode());
    mTxtViewSendAddress.setText(dataInfo.getFromfullAddress());
    mTxtViewReceiveAddress.setText(dataInfo.getToFullAddress());

    // 显示备注
    mTxtViewNote.setText(dataInfo.getRemark());
    boolean isFinished = "20".equals(dataInfo.getOrderStatus());
    findViewById(R.id.imgViewSeal).setVisibility(isFinished ? View.VISIBLE : View.GONE);
    findViewById(R.id.imgViewCallSender).setVisibility(isFinished ? View.GONE : View.VISIBLE);

    // The evaluate entry shows only for status "20" when the order is not yet marked "1"; a
    // successful evaluation sets that mark, so later redraws keep it hidden.
    boolean needEvaluate =
        "20".equals(dataInfo.getOrderStatus())
            && !"1".equals(dataInfo.getEstimatedCargo());
    mViewGrpEvalulate.setVisibility(needEvaluate ? View.VISIBLE : View.GONE);
    mFinalBitmap.display(mImgViewSnapshotPick, wrapImageUrl(dataInfo.getPickBill()),
        mApp.snapshotSize, mApp.snapshotSize);
    mFinalBitmap.display(mImgViewSnapshotReceive, wrapImageUrl(dataInfo.getConsignBill()),
        mApp.snapshotSize, mApp.snapshotSize);
    mTxtViewStatus.setText(ConfigHelper.getOrderStatusName(this, dataInfo.getOrderStatus()));
    // This only hides the status label; no branch here makes it visible again.
    if ("20".equals(mGoodsOrderInfo.getOrderStatus())) {
      mTxtViewStatus.setVisibility(View.GONE);
    }

    // An order whose cargo type equals the "ProductType"/"01" dictionary value hides the car and
    // weight groups and uses the first price label; any other type shows them.
    if (ConfigHelper.getDataDic(this, "ProductType", "01").getValue()
        .equals(dataInfo.getCargoType())) {
      mViewGrpCarInfo.setVisibility(View.GONE);
      mViewGrpWeight.setVisibility(View.GONE);
      mTxtViewPriceLabel.setText(R.string.price_label);
    } else {
      mTxtViewPriceLabel.setText(R.string.price_label1);
      mViewGrpCarInfo.setVisibility(View.VISIBLE);// 显示车辆类型和车辆要求
      if ("0".equals(dataInfo.getGoodsNature())) {// 重货
        mTxtViewWeightLabel.setText(R.string.weight_label);
        mTxtViewWeight.setText(PriceFormatter.formatNumber(dataInfo.getGoodsWeight())
            + getString(R.string.unit_ton));
      } else {// 泡货
        mTxtViewWeightLabel.setText(R.string.volume_label);
        mTxtViewWeight.setText(PriceFormatter.formatNumber(dataInfo.getGoodsVolume())
            + getString(R.string.unit_volumn_meter));
      }
      // Type and length are joined with a space; with an empty type and length "9.6" the text is "
      // 9.6" plus the meter unit, with a leading space.
      StringBuilder builder = new StringBuilder();
      if (!TextUtils.isEmpty(dataInfo.getCarType())) {
        builder.append(dataInfo.getCarType());
      }
      if (!TextUtils.isEmpty(dataInfo.getCarLength())) {
        builder.append(" ");
        builder.append(dataInfo.getCarLength() + getString(R.string.unit_meter));
      }

      mTxtViewCarInfo.setText(builder.toString());
    }

    // Hidden first so that a status leaving "10" or "14" clears a label shown by an earlier draw.
    mTxtViewConfirmState.setVisibility(View.GONE);
    if ("10".equals(mGoodsOrderInfo.getOrderStatus())) {
      mTxtViewConfirmState.setText(R.string.order_state_confirm_pick);
      mTxtViewConfirmState.setVisibility(View.VISIBLE);
    } else if ("14".equals(mGoodsOrderInfo.getOrderStatus())) {
      mTxtViewConfirmState.setText(R.string.order_state_confirm_receive);
      mTxtViewConfirmState.setVisibility(View.VISIBLE);
    }

    // The taker button shows only when a picker mobile exists and the order is not in status "20".
    if (TextUtils.isEmpty(dataInfo.getPickerMobile())) {
      findViewById(R.id.imgViewCallTaker).setVisibility(View.GONE);
    } else {
      if (!isFinished) {
        findViewById(R.id.imgViewCallTaker).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.imgViewCallTaker).setVisibility(View.GONE);
      }
    }

    // In status "10" the receiver button stays hidden even when a consignee mobile exists.
    if ("10".equals(mGoodsOrderInfo.getOrderStatus())) {
      findViewById(R.id.imgViewCallReceiver).setVisibility(View.GONE);
    } else if (TextUtils.isEmpty(dataInfo.getConsigneeMobile())) {
      findViewById(R.id.imgViewCallReceiver).setVisibility(View.GONE);
    } else {
      if (!isFinished) {
        findViewById(R.id.imgViewCallReceiver).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.imgViewCallReceiver).setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onInitData() {
    // The serialized order is used without a null check here and in onCreateUI and onStart, so the
    // launching intent has to carry it.
    mGoodsOrderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra("extra_data");
    String orderId = getIntent().getStringExtra(EXTRA_DATA);
    if (!TextUtils.isEmpty(orderId)) {
      mGoodsOrderInfo.setOrderId(orderId);
    }
    // Taken after the optional id override, so only the id, not the code, can come from the
    // separate extra.
    mOriginalOrderNo = mGoodsOrderInfo.getOrderCode();
    mEvalulateMsgDlg = new StarRatingDialog(this);
    mEvalulateMsgDlg.setResultListener(new StarRatingDialog.ResultListener() {

      @Override
      public void handleResult(final String msg, final int rate) {
        final UserInfo userInfo = mGoodsOrderInfo.getUserInfo();
        // The entry is disabled while the request runs and enabled again on both failure and
        // success, which blocks a second submit meanwhile.
        mViewGrpEvalulate.setEnabled(false);
        mWebApi.evaluate(getCurrentUserId(), userInfo.getUserId(), mGoodsOrderInfo.getOrderId(), 0,
            rate, msg, new ApiCallbacks.ResponseCallback<String>() {

              @Override
              public void onFailed(final String errorCode, final String errorMessage) {
                mViewGrpEvalulate.setEnabled(true);
                ToastUtils.show(getBaseContext(), errorMessage);
              }

              @Override
              public String asDataObject(final String respData) {
                // Returns the "goodRate" field of the response; an empty body or bad JSON gives
                // null, and onSuccessResult then skips the star update.
                if (!TextUtils.isEmpty(respData)) {
                  try {
                    JSONObject object = new JSONObject(respData);
                    return object.optString("goodRate");
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
                return null;
              }

              @Override
              public void onSuccessResult(final String starRate) {
                ToastUtils.show(getBaseContext(), R.string.evaluate_ok);
                // Marking the order "1" keeps the evaluate entry hidden in later redraws, and
                // onBackPressed passes the mark back to the caller.
                mGoodsOrderInfo.setEstimatedCargo("1");
                mViewGrpEvalulate.setEnabled(true);
                mViewGrpEvalulate.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(starRate)) {
                  int star = 0;
                  try {
                    star = (int) Float.parseFloat(starRate);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  // Uses the same divide-by-20 mapping as showOrderInfo, so the new rate shows on
                  // the same star scale.
                  mStarMarkView.setStarScore(star / 20);
                }

              }
            });
      }
    });
  }

  /**
   * On success the fetched order replaces the held one entirely, unlike the event listener, which
   * merges three fields.
   */
  final void getDetailInfo(final String orderId) {
    mWebApi.getOrderInfo(orderId, new ApiCallbacks.ResponseCallback<GoodsOrderInfo>() {

      @Override
      public void onFailed(final String errorCode, final String msg) {
        ToastUtils.show(mApp, msg);
        mPullScrollView.d();
      }

      @Override
      public GoodsOrderInfo asDataObject(final String respData) {
        return JsonUtils.fromJson(GoodsOrderInfo.class, respData);
      }

      @Override
      public void onSuccessResult(final GoodsOrderInfo data) {
        if (data != null) {
          mGoodsOrderInfo = data;
          // Puts back the code the screen opened with, overriding whatever code the server
          // returned.
          mGoodsOrderInfo.setOrderCode(mOriginalOrderNo);
          showOrderInfo(mGoodsOrderInfo);
          mPullScrollView.a(mRelativeManager.updateRefreshTime(tag));
        }
        // d() is called on failure and on success, including when the parsed order is null and
        // nothing is redrawn.
        mPullScrollView.d();

      }
    });

  }

  /**
   * Always returns RESULT_OK with the current order, so the caller gets status, bill and
   * evaluation changes made on this screen.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("extra_data", mGoodsOrderInfo);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

}
