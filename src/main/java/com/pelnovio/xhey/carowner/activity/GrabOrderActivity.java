package com.pelnovio.xhey.carowner.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The grab screen. While it is shown it is BGService's bound client, and the service hands it each
 * announced order (MSG_TTS_DONE) instead of a notification. An order is offered for GRAB_TIME with
 * a countdown; grabbing it, closing it or letting the time run out ends the offer, and the service
 * goes on to the next order. The bar on top switches between idle and busy (new orders announced
 * or not).
 */
public class GrabOrderActivity extends BaseActivity {

    /** How long an order is offered, in ms: within BGService's pause of 40 s after announcing it. */
    static final long GRAB_TIME = 30 * 1000;

    GoodsOrderInfo mOrderInfo;
    TextView mTxtViewGrabTimer;
    private TextView mTxtViewCarRunModel;
    private View mTxtViewHint;
    private View mViewGrpOrder;
    private View mViewGrpGrab;
    private final Timer mTimer = new Timer();
    private MyTimeTask mTimeTask;
    private final Messenger mReplyMessenger = new Messenger(new OrderHandler(this));
    private final ServiceConnection mConnection = new ServiceLink(this);
    private Messenger mService;

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.grab_order);
        setTitle(R.string.grab_order_main);
        mTxtViewCarRunModel = findViewById(R.id.txtViewCarRunModel);
        mTxtViewHint = findViewById(R.id.txtViewHint);
        mViewGrpOrder = findViewById(R.id.viewGrpOrder);
        mViewGrpGrab = findViewById(R.id.viewGrpGrab);
        mTxtViewGrabTimer = findViewById(R.id.txtViewGrabTimer);
        mViewGrpGrab.setOnClickListener(new GrabClickListener(this));
        findViewById(R.id.viewGrpCommonAddress).setOnClickListener(new CommonAddressClickListener(this));
        // The card takes the clicks on it, so that they reach nothing below.
        mViewGrpOrder.setOnClickListener(new OrderCardClickListener(this));
        findViewById(R.id.imgViewClose).setOnClickListener(new ButtonClickListener(this));
        findViewById(R.id.viewGrpModelSwitch).setOnClickListener(new ButtonClickListener(this));
        showRunModel(mSharePreferences.getString("run.model", "idle"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, BGService.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mOrderInfo != null) endOffer();
        // Orders announced from now on become notifications again.
        sendToService(BGService.MSG_SET_BUSY, Boolean.FALSE, null);
        sendToService(BGService.MSG_SET_REPLY_TO, null, null);
        unbindService(mConnection);
        mService = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    /**
     * Sends a message to BGService once it is bound.
     */
    void sendToService(int what, Object obj, Messenger replyTo) {
        if (mService == null) return;
        Message msg = Message.obtain(null, what, obj);
        msg.replyTo = replyTo;
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    void showRunModel(String runModel) {
        mTxtViewCarRunModel.setText("busy".equals(runModel) ? R.string.car_model_busy : R.string.car_model_idle);
    }

    /**
     * Offers the order: shows it and starts the countdown.
     */
    void showOrder(GoodsOrderInfo order) {
        mOrderInfo = order;
        UserInfo sender = order.getUserInfo();
        setText(R.id.txtViewSenderName, sender == null ? "" : sender.getMemberName());
        setText(R.id.txtViewDate, parseViewDate(order.getPullDate()));
        setText(R.id.txtViewSendAddress, order.getFromfullAddress());
        setText(R.id.txtViewReceiveAddress, order.getToFullAddress());
        setText(R.id.txtViewGoodsType, order.getCargoType());
        setText(R.id.txtViewSettleWay, order.getSettleMode());
        setText(R.id.txtViewNotes, order.getRemark());
        findViewById(R.id.viewGrpNotes).setVisibility(TextUtils.isEmpty(order.getRemark()) ? View.GONE : View.VISIBLE);
        // Cargo type "01" is priced by the ton and asks for no car.
        boolean byTon = order.getDicts() != null && "01".equals(order.getDicts().getCargoType());
        String price = order.getPrice();
        setText(R.id.txtViewPrice, TextUtils.isEmpty(price) || Float.parseFloat(price) == 0
                ? getString(R.string.contact_by_tel) : price + getString(byTon ? R.string.unit_price : R.string.unit_rmb));
        findViewById(R.id.viewGrpCarInfo).setVisibility(byTon ? View.GONE : View.VISIBLE);
        setText(R.id.txtViewGoodsWeightInfo, "0".equals(order.getGoodsNature())
                ? withUnit(order.getGoodsWeight(), R.string.unit_ton)
                : withUnit(order.getGoodsVolume(), R.string.unit_volumn_meter));
        setText(R.id.txtViewCarInfo, (TextUtils.isEmpty(order.getCarType()) ? "" : order.getCarType() + " ")
                + withUnit(order.getCarLength(), R.string.unit_meter));

        mTxtViewHint.setVisibility(View.INVISIBLE);
        mViewGrpOrder.setVisibility(View.VISIBLE);
        mViewGrpGrab.setEnabled(true);
        if (mTimeTask != null) mTimeTask.cancel();
        mTimeTask = new MyTimeTask(this, SystemClock.elapsedRealtime() + GRAB_TIME);
        mTimer.schedule(mTimeTask, 0, 250);
    }

    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The value followed by the unit, or "" without a value.
     */
    private String withUnit(String value, int unit) {
        return TextUtils.isEmpty(value) ? "" : value + getString(unit);
    }

    /**
     * Ends the offer of the shown order (grabbed, closed or run out): stops its announcement and
     * lets BGService go on to the next order.
     */
    void endOffer() {
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        mOrderInfo = null;
        mViewGrpOrder.setVisibility(View.INVISIBLE);
        mTxtViewHint.setVisibility(View.VISIBLE);
        mViewGrpGrab.setEnabled(false);
        mTxtViewGrabTimer.setText("");
        sendToService(BGService.MSG_STOP_PLAYER, null, null);
        sendToService(BGService.MSG_INTERRUPT_TTS, null, null);
    }

    void doGrabOrder(GoodsOrderInfo info) {
        // One grab an offer.
        mViewGrpGrab.setEnabled(false);
        mWebApi.grabOrder(getCurrentUserId(), info.getOrderId(), new GrabCallback(this, info));
    }

    void playSound(int resId) {
        Intent intent = new Intent(this, BGService.class);
        intent.setAction(BGService.ACTION_PLAY_SOUND);
        intent.putExtra(BGService.EXTRA_DATA, resId);
        startService(intent);
    }

    /**
     * True when the driver's personal and car data are complete; otherwise asks to fill them in,
     * the personal data first.
     */
    boolean checkUserFullInfo() {
        CarOwnerInfo userInfo = mApp.getData(CarOwnerInfo.class);
        if (!userInfo.isFullInfo()) {
            showFillAlert(R.string.fill_user_info_alert, new FillUserInfoListener(this));
        } else if (!userInfo.isFullCarInfo()) {
            showFillAlert(R.string.fill_car_info_alert, new FillCarInfoListener(this));
        } else {
            return true;
        }
        return false;
    }

    private void showFillAlert(int message, View.OnClickListener fill) {
        MessageDialog dialog = new MessageDialog.Builder(this).setTheme(R.style.dialog)
                .setMessage(getString(message))
                .setPositiveButton(R.string.go_fill_userinfo, fill)
                .setNegativeButton(R.string.forgive, new ForgiveClickListener(this)).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * Counts the offer down on the Timer thread; the views change on the main thread.
     */
    static class MyTimeTask extends TimerTask {
        final GrabOrderActivity activity;
        /** When the offer ends, on the elapsedRealtime clock. */
        final long end;

        MyTimeTask(GrabOrderActivity activity, long end) {
            this.activity = activity;
            this.end = end;
        }

        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            long left = end - SystemClock.elapsedRealtime();
            if (left > 0) {
                activity.runOnUiThread(new ShowTimeLeft(this, left));
            } else {
                cancel();
                activity.runOnUiThread(new OfferTimeout(this));
            }
        }
    }

    static class ShowTimeLeft implements Runnable {

        public void run() {
            // Show the remaining time in whole seconds
            task.activity.mTxtViewGrabTimer.setText(String.valueOf(Math.round(left) / 1000));
        }

        ShowTimeLeft(MyTimeTask task, long left) {
            this.task = task;
            this.left = left;
        }

        final MyTimeTask task;
        /**
         * Remaining time in milliseconds; 4500 displays as 4, since division by 1000 drops the
         * fraction.
         */
        final long left;
    }

    /**
     * Ends the offer whose time ran out, unless another order has come since.
     */
    static class OfferTimeout implements Runnable {
        final MyTimeTask task;

        OfferTimeout(MyTimeTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task.activity.mTimeTask == task) {
                task.activity.endOffer();
            }
        }
    }

    /**
     * Takes the messages of BGService: each announced order comes as MSG_TTS_DONE.
     */
    static class OrderHandler extends Handler {
        final GrabOrderActivity activity;

        OrderHandler(GrabOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BGService.MSG_TTS_DONE && !activity.isFinishing()) {
                activity.showOrder((GoodsOrderInfo) msg.getData().getSerializable(BGService.EXTRA_DATA));
            }
        }
    }

    /**
     * The link to BGService: once bound, this screen gets the announced orders.
     */
    static class ServiceLink implements ServiceConnection {
        final GrabOrderActivity activity;

        ServiceLink(GrabOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            activity.mService = new Messenger(service);
            activity.sendToService(BGService.MSG_SET_REPLY_TO, null, activity.mReplyMessenger);
            activity.sendToService(BGService.MSG_SET_BUSY, Boolean.TRUE, null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            activity.mService = null;
        }
    }

    /**
     * The close button ends the offer; the bar on top switches between idle and busy
     * ("run.model", which BGService and PushMsgReceiver read).
     */
    static class ButtonClickListener implements View.OnClickListener {
        final GrabOrderActivity activity;

        ButtonClickListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgViewClose) {
                activity.endOffer();
                return;
            }
            String runModel = "busy".equals(activity.mSharePreferences.getString("run.model", "idle")) ? "idle" : "busy";
            activity.mSharePreferences.edit().putString("run.model", runModel).apply();
            activity.showRunModel(runModel);
            activity.playSound("busy".equals(runModel) ? R.raw.run_model_busy : R.raw.run_model_idle);
        }
    }

    static class GrabClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // Grabs only when checkUserFullInfo() passes and an order is loaded; otherwise the click
            // does nothing.
            if (activity.checkUserFullInfo() && activity.mOrderInfo != null)
                activity.doGrabOrder(activity.mOrderInfo);
        }

        GrabClickListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        final GrabOrderActivity activity;
    }

    static class CommonAddressClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // Opens CommonAddressActivity from the base context with no extras, so no order data goes
            // along.
            Intent intent = new Intent(activity.getBaseContext(), CommonAddressActivity.class);
            activity.startActivity(intent);
        }

        CommonAddressClickListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        final GrabOrderActivity activity;
    }

    static class OrderCardClickListener implements View.OnClickListener {

        /**
         * Clicks reach this listener but nothing happens; it only holds the activity.
         */
        public void onClick(View v) {
        }

        OrderCardClickListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        final GrabOrderActivity activity;
    }

    static class FillUserInfoListener implements View.OnClickListener {

        public void onClick(View v) {
            // Opens PersonalInfoActivity from the base context; no extras are added, so it gets no
            // order data.
            Intent intent = new Intent(activity.getBaseContext(), PersonalInfoActivity.class);
            activity.startActivity(intent);
        }

        FillUserInfoListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        final GrabOrderActivity activity;
    }

    static class ForgiveClickListener implements View.OnClickListener {

        /**
         * Clicks reach this listener but nothing happens; it only holds the activity.
         */
        public void onClick(View v) {
        }

        ForgiveClickListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        final GrabOrderActivity activity;
    }

    static class FillCarInfoListener implements View.OnClickListener {
        final GrabOrderActivity activity;

        FillCarInfoListener(GrabOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity.getBaseContext(), CarInfoActivity.class));
        }
    }

    /**
     * The result of a grab: on success the order's details open.
     */
    static class GrabCallback extends ApiCallbacks.ResultCallback<String> {
        final GrabOrderActivity activity;
        final GoodsOrderInfo info;

        GrabCallback(GrabOrderActivity activity, GoodsOrderInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public String asDataObject(String data) {
            return data;
        }

        @Override
        public void onSuccessResult(String data) {
            ToastUtils.show(activity.mApp, R.string.grab_order_success);
            activity.playSound(R.raw.grab_success);
            activity.endOffer();
            GoodsOrderInfo order = JsonUtils.fromJson(GoodsOrderInfo.class, data);
            Intent intent = new Intent(activity.getBaseContext(), GoodsOrderDetailActivity.class);
            intent.putExtra(EXTRA, order);
            intent.putExtra(GoodsOrderDetailActivity.EXTRA_DATA, order.getOrderId());
            activity.startActivity(intent);
        }

        @Override
        public void onFailed(String code, String message) {
            // xh-30001: the driver already has an order on that loading date.
            ToastUtils.show(activity.mApp, "xh-30001".equals(code)
                    ? activity.getString(R.string.grab_order_failed, activity.parseViewDate(info.getPullDate())) : message);
            activity.playSound(R.raw.grab_failed);
            activity.endOffer();
        }
    }
}
