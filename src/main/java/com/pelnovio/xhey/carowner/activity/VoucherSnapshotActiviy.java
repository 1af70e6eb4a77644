/*
 * Reads the order from the EXTRA intent extra and decides from its status which hint and success
 * message to use. It then offers the camera, the album or cancel. Results come back through
 * onActivityResult to PhotoHelper.getPickedPicture. A decoded picture is turned into bytes and
 * sent by uploadVoucher. On success, the order returned by the server is posted to listeners and
 * the sheet closes. On failure the sheet stays open for another try.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.pelnovio.util.BitmapUtils;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.GoodsOrderInfo;


/**
 * A sheet over the order screens: photograph or pick the pick-up voucher of an order (status 10,
 * or 12 to replace it) or its receipt (14, or 16), upload it, and tell the order screens the
 * order's new state (AppEvent.orderState).
 */
public class VoucherSnapshotActiviy extends BaseActivity {

    private GoodsOrderInfo mGoodsOrderInfo;
    /** The pick-up voucher, else the receipt. */
    private boolean isPick;
    /**
     * PhotoHelper's own source dialog is not used here; the sheet's buttons call openCamera and
     * openAlbum directly.
     */
    private PhotoHelper mPhotoHelper;

    @Override
    protected void onInitData() {
        // The caller must put a GoodsOrderInfo under EXTRA.
        mGoodsOrderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra(EXTRA);
        // Only "10" and "12" count as pick-up; any other status, for example "14" or "16", is
        // treated as the receipt. The literal sits on the left of equals, so a null status gives
        // false.
        isPick = "10".equals(mGoodsOrderInfo.getOrderStatus()) || "12".equals(mGoodsOrderInfo.getOrderStatus());
        mPhotoHelper = new PhotoHelper(this);
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.popup_window_voucher_snapshot);
        // The sheet comes and goes without the slide of the other screens.
        disableAnimator();
        ((TextView) findViewById(R.id.txtViewSnapHint)).setText(
                isPick ? R.string.order_state_confirm_pick_hint : R.string.order_state_confirm_receive_hint);
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoHelper.openCamera();
            }
        });
        findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoHelper.openAlbum();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null on cancel or an unreadable pick, so nothing is uploaded then.
        Bitmap bitmap = mPhotoHelper.getPickedPicture(requestCode, resultCode, data);
        if (bitmap != null) {
            uploadVoucher(BitmapUtils.toBytes(bitmap));
        }
    }

    private void uploadVoucher(byte[] image) {
        // Both callback branches dismiss this dialog.
        showProgressDialog(R.string.post_ing, false);
        mWebApi.uploadVoucher(getCurrentUserId(), mGoodsOrderInfo.getOrderId(), image,
                new ApiCallbacks.ResultCallback<GoodsOrderInfo>() {
                    @Override
                    public GoodsOrderInfo asDataObject(String json) {
                        return JsonUtils.fromJson(GoodsOrderInfo.class, json);
                    }

                    @Override
                    public void onSuccessResult(GoodsOrderInfo order) {
                        dismissProgressDialog();
                        ToastUtils.show(mApp, isPick ? R.string.commit_picker_ok : R.string.commit_consignee_ok);
                        // Posts the order the server returned rather than mGoodsOrderInfo, so
                        // listeners get its updated status.
                        mApp.postEvent(BaseApplication.AppEvent.orderState, order);
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        dismissProgressDialog();
                        // The sheet is not finished here, so the user can retake or repick and
                        // upload again.
                        ToastUtils.show(mApp, message);
                    }
                });
    }
}
