/*
 * Abstract base for the app's screens. onCreate fills shared fields from the application,
 * registers the activity and one listener for three application events, then calls onInitData and
 * onCreateUI; onDestroy undoes the registrations. It also runs the raise-price reorder flow:
 * showIsAddPriceAlertDlg leads to showAddPriceAlertDlg, whose confirm button tags the clicked view
 * with the entered price for AgainPushClickListener, which calls doPostOrderAgain. Each new
 * message or progress dialog replaces the previous one, and a screen wake lock is held from
 * onResume to onPause.
 */
package com.pelnovio.xhey.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovio.util.AppStateUtils;
import com.pelnovio.util.AppStateUtils.AppState;
import com.pelnovio.util.BitmapUtils;
import com.pelnovio.util.DataSource;
import com.pelnovio.util.FileUtils;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.LogoffUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.RelativeManager;
import com.pelnovio.widget.AgainPushOrderDialog;
import com.pelnovio.widget.FloatLimitWatcher;
import com.pelnovio.widget.IsAddPriceAlertDialog;
import com.pelnovio.widget.MessageDialog;
import com.pelnovio.widget.ProgressDialog;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.BaseApplication.AppEvent;
import com.pelnovio.xhey.DetectorHelper;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.api.WebApi;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.SupplierInfo;
import com.pelnovio.xhey.entity.TokenInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * Both abstract hooks run inside onCreate after every shared field is set, so they may use
 * mWebApi, mFinalDB and the date formats. onInitData's results are ready before onCreateUI builds
 * the views.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Intent extra key. showImageWindow stores the image URL under it through
     * ImagePreviewActivity.EXTRA, which inherits this constant.
     */
    public final static String EXTRA = "extra_data";
    public final static String EXTRA_CLASS = "class_name";
    /**
     * Runtime simple name of the concrete subclass, for example ImagePreviewActivity. It serves as
     * the log and wake lock tag, and it is declared before refresh_date_key because field
     * initializers run in order.
     */
    public String tag = getClass().getSimpleName();
    protected final static int REQUEST_CODE = 100;
    protected final static String KEY_DATE_REFRESH = "date_key";
    /**
     * acquireWakeLock creates the lock only while this is null. releaseWakeLock nulls it after a
     * successful release, so each resume after a pause builds a fresh lock.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Gates the slide transitions added in startActivityForResult and finish.
     */
    private boolean isEnableAnimator = true;
    public BaseApplication mApp = null;
    protected boolean isTopActivity = false;
    protected String refresh_date_key = "date_key_refresh" + tag;
    /**
     * Created during construction on the main thread, so posted runnables run there.
     */
    public Handler mHandler = new Handler();
    public SharedPreferences mSharePreferences;// 配置文件
    protected FinalBitmap mFinalBitmap;
    public DetectorHelper mDetectorHelper;
    /*
     * Network Interface API
     */
    public WebApi mWebApi;
    public FinalDb mFinalDB;
    public RelativeManager mRelativeManager;
    protected LayoutInflater mLayoutInflater;
    /**
     * The display pattern comes from a string resource. SimpleDateFormat instances are mutable, so
     * use both formats only on the main thread.
     */
    protected SimpleDateFormat mSimpleDateFView;

    protected SimpleDateFormat mSimpleDateFValue;

    /**
     * Activity is create, first init forcely to call this method.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag, "onCreate()");
        mApp = (BaseApplication) this.getApplication();
        mSharePreferences = mApp.getPreferences();
        mFinalBitmap = FinalBitmap.create(this);
        mDetectorHelper = DetectorHelper.getInstance(mApp);
        mRelativeManager = new RelativeManager(this);
        mApp.registerActivity(this);
        mWebApi = mApp.getWebApi();
        mFinalDB = FinalDb.create(this, false);
        mLayoutInflater = this.getLayoutInflater();
        mSimpleDateFView = new SimpleDateFormat(this.getString(R.string.label_date_view_format));
        mSimpleDateFValue = new SimpleDateFormat("yyyy-MM-dd");

        // A finger-down on the window background hides the keyboard. Touches are not consumed.
        getWindow().getDecorView().setOnTouchListener(new DismissInputTouchListener(this));

        // mDataSourceListner is already non-null because field initializers run before onCreate.
        // onDestroy unregisters it.
        mApp.registerListener(AppEvent.userfrozen, mDataSourceListner);
        mApp.registerListener(AppEvent.updatepush, mDataSourceListner);
        mApp.registerListener(AppEvent.zeroGrabAlert, mDataSourceListner);
        // Data is loaded first, then the views. The lookup below runs after onCreateUI so that it
        // finds views from the layout set there.
        onInitData();
        onCreateUI();
        // Layouts without this id get no handler. setTitleRight writes its text into this same
        // view.
        View nextButton = findViewById(R.id.btn_title_bar_right_pressed_selector);
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextPressedClickListener(this));
        }

    }

    /**
     * Shows the order's from and to addresses and its formatted price as HTML. The add-price
     * button opens showAddPriceAlertDlg for the same order.
     */
    protected void showIsAddPriceAlertDlg(final GoodsOrderInfo info) {
        final String tip = getString(R.string.msg_is_add_price_format, info.getFromfullAddress(), info.getToFullAddress(), PriceFormatter.formatNumber(info.getPrice()));
        new IsAddPriceAlertDialog.Builder(this)
                .setTheme(R.style.dialog_message)
                .setIsHtmlFormatText(true)
                .setMessage(tip)
                .setPositiveButton(R.string.btn_add_price, new AddPriceAlertClickListener(this, info))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    /**
     * Builds the price-entry dialog. The caller's listener is wrapped in AddPriceConfirmListener,
     * which reads the field only when the push button is clicked.
     */
    protected void showAddPriceAlertDlg(final GoodsOrderInfo info, final View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.dlg_push_order_again_layout, null, false);
        final EditText et_price = layout.findViewById(R.id.edit_text);
        final TextView h_tip = layout.findViewById(R.id.tv_hightlight);
        final TextView label_price = layout.findViewById(R.id.tv_label_price1);
        final TextView label_tip = layout.findViewById(R.id.tv_label_title);

        // Comparing against the literal keeps a null cargo type, or null dicts, on the else
        // branch. The branches differ in their labels, their highlight text and the limit passed
        // to FloatLimitWatcher: 999.9 here, 1E8 otherwise.
        if (info.getDicts() != null && "01".equals(info.getDicts().getCargoType())) {
            h_tip.setText(Html.fromHtml(getString(R.string.label_zero_again_above_tip, PriceFormatter.formatNumber(info.getPrice()))));

            // The field is prefilled with the current price only when that price is non-empty.
            if (!TextUtils.isEmpty(info.getPrice())) {
                et_price.append(info.getPrice());
            }
            label_price.setText(getString(R.string.label_add_price_zero_zero1));
            label_tip.setText(getString(R.string.label_zero_again_above));
            et_price.addTextChangedListener(new FloatLimitWatcher(et_price, 999.9f, 1));
        } else {
            h_tip.setText(Html.fromHtml(getString(R.string.label_push_order_more_price_hightlight, PriceFormatter.formatNumber(info.getPrice()))));
            if (!TextUtils.isEmpty(info.getPrice())) {
                et_price.append(info.getPrice());
            }
            label_tip.setText(getString(R.string.thead_add_price));
            label_price.setText(getString(R.string.label_add_price_zero_one1));
            et_price.addTextChangedListener(new FloatLimitWatcher(et_price, 1E8f, 1));
        }

        new AgainPushOrderDialog.Builder(this)
                .setTheme(R.style.dialog_message)
                .setContentView(layout)
                .setPositiveButton(R.string.btn_push, new AddPriceConfirmListener(this, listener, et_price))
                .setNegativeButton(R.string.btn_cancel, null).show();
        // Posted rather than called directly, so the keyboard request runs on a later main-loop
        // pass, after show() has returned.
        mHandler.post(new ShowInputRunnable(this, et_price));
    }

    /**
     * Sends the order id with the price entered in the dialog. OrderAgainCallback toasts the
     * outcome.
     */
    protected void doPostOrderAgain(final GoodsOrderInfo info, float price) {
        mWebApi.reorder(info.getOrderId(), price, new OrderAgainCallback(this));
    }

    /**
     * The file name is img_temp_ plus a yyyyMMdd_HHmmss stamp plus .jpg, so two calls in the same
     * second yield the same name. Any exception returns an empty string, never null.
     */
    protected String outputBitmap(Bitmap bitmap) {
        String path = "";
        try {
            String dateStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            byte[] bts = BitmapUtils.toBytes(bitmap);
            path = FileUtils.saveFile(this, bts, "img_temp_" + dateStr + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    public void doLogoff() {
        // The progress dialog is not cancelable, so back cannot dismiss it while logoff runs.
        showProgressDialog(R.string.tip_doing_logoff, false);
        LogoffUtils.logoff(mApp);
        mApp.setLogoffListener(new LogoffListener(this));
    }

    public void showImageWindow(String url) {
        showImageWindow(url, -1);
    }

    /**
     * A positive request code marks the preview editable. The one-argument form passes -1, which
     * Android treats as a plain start that returns no result.
     */
    public void showImageWindow(String url, int request) {
        Intent i = new Intent(this, ImagePreviewActivity.class);
        i.putExtra(ImagePreviewActivity.EXTRA, url);
        if (request > 0) {
            i.putExtra(ImagePreviewActivity.EXTRA_EDIT, true);
        }
        startActivityForResult(i, request);
        overridePendingTransition(R.anim.toleft_enter, -1);
    }

    /**
     * Local (absolute) paths, such as those under /storage, are returned unchanged. Any other
     * value is prefixed with ServerConfig.baseUrl.
     */
    public String wrapImageUrl(String url) {
        if (url == null || !url.startsWith("/"))
            url = ServerConfig.baseUrl + url;
        return url;
    }

    public void onBackClick(View view) {
        onBackPressed();
        dismissInputMethod();
    }

    protected void setOnTitleBarRightClick(View.OnClickListener listener) {
        View view = findViewById(R.id.layout_title_bar_right);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Clearing before appending leaves the field holding exactly value. A null value leaves it
     * empty.
     */
    protected void setEdiTextValue(final EditText view, final String value) {
        if (view != null) {
            view.getEditableText().clear();
            if (value != null) view.append(value);
        }
    }

    protected void setEdiTextValue(EditText et, int format) {
        setEdiTextValue(et, getString(format));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(tag, "onNewIntent()");
    }

    /**
     * The listener is non-null, so showSingleButtonDialog makes this dialog non-cancelable.
     */
    final void showFoceQuitAlertDlg() {
        showSingleButtonDialog(R.string.msg_force_quit, new ForceQuitListener(this));
    }

    private DataSource.DataSourceRegistry<AppEvent, Object> mDataSourceListner = new DataSourceListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on while a screen shows; onPause releases the lock.
        acquireWakeLock();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(tag, "onStart()");
        isTopActivity = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(tag, "onStop()");
        isTopActivity = false;
        // enterbackground is posted only when AppStateUtils reports STATE_BACKGROUND, and that
        // check runs on every stop.
        if (AppStateUtils.getAppState(mApp) == AppState.STATE_BACKGROUND) {
            mApp.postEvent(AppEvent.enterbackground);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (this) {
            releaseWakeLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations and closes any progress dialog so that it does not
        // outlive the activity.
        mApp.unregisterActivity(this);
        mApp.unregisterListener(mDataSourceListner);
        dismissProgressDialog();
        Logger.log(tag, "onDestroy()");
    }

    public String getCurrentUserId() {
        TokenInfo token = mWebApi.getToken();
        // Returns an empty string when there is no token. A token present here must carry user
        // info.
        return token == null ? "" : token.getUserInfo().getUserId();
    }


    /**
     * Focusing the content root in touch mode keeps any EditText from taking initial focus. Only
     * this int overload does this.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        root.getChildAt(0).setFocusableInTouchMode(true);
        root.getChildAt(0).requestFocus();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (isEnableAnimator) overridePendingTransition(R.anim.toright_enter, R.anim.toright_exit);
    }

    public void disableAnimator() {
        isEnableAnimator = false;
    }

    protected void enableAnimator() {
        isEnableAnimator = true;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition plays only when the front task holds more than one activity. For
        // example, a count of 3 animates, while a lone activity closes with the default animation.
        if (isEnableAnimator && (getLeftActivityCount() > 1)) {
            overridePendingTransition(R.anim.toleft_exit, R.anim.finish_exit);
        }
    }

    /**
     * Takes numActivities from the most recent running task, or 1 when the list is empty.
     */
    protected int getLeftActivityCount() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(2);
        return infos.isEmpty() ? 1 : infos.get(0).numActivities;
    }


    /**
     * 此方法统一对startActivity过程进行封装
     *
     * @param cls
     * @param extras 对跳转到的Activity的设置
     * @param sure
     */
    protected void startActivity(Class<?> cls, boolean sure, Bundle extras) {
        // With sure set, the current screen finishes after starting cls. Animation is off only
        // around that finish, so the finish override skips its exit transition; the flag is then
        // set to true even if disableAnimator had cleared it earlier.
        Intent it = new Intent();
        it.setClass(this, cls);
        if (extras != null)
            it.putExtras(extras);
        startActivity(it);

        if (sure) {
            isEnableAnimator = false;
            finish();
            isEnableAnimator = true;
        }
    }

    protected void startActivity(Class<?> cls, boolean sure) {
        this.startActivity(cls, sure, null);
    }

    public void dismissInputMethod() {
        //隐藏虚拟键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        if (this.getCurrentFocus() != null && imm.isActive())
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void toggleInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * Any earlier progress dialog is dismissed first, so the field always refers to the latest
     * dialog.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        dismissProgressDialog();
        mProDialog = new ProgressDialog(this);
        mProDialog.setMessage(msg);
        mProDialog.setCancelable(cancelable);
        mProDialog.show();
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(resId, true);
    }

    public void showProgressDialog(int resId, boolean cancelable) {
        showProgressDialog(getString(resId), cancelable);
    }

    public void showSingleButtonDialog(String msg) {
        showSingleButtonDialog(msg, null);
    }

    public void showSingleButtonDialog(int resId) {
        showSingleButtonDialog(getString(resId), null);
    }

    public void showSingleButtonDialog(int resId, View.OnClickListener l) {
        showSingleButtonDialog(getString(resId), l);
    }

    public void showSingleButtonDialog(String msg, View.OnClickListener l) {
        // Does nothing once the activity is finishing. Touching outside never cancels the dialog,
        // and back cancels it only when l is null, so a supplied action cannot be skipped that
        // way.
        if (!isFinishing()) {
            if (mMsgDialog != null && mMsgDialog.isShowing()) mMsgDialog.dismiss();
            mMsgDialog = new MessageDialog.Builder(this)
                    .setTheme(R.style.dialog_message)
                    .setMessage(msg)
                    .setPositiveButton(R.string.btn_i_see, l).show();
            mMsgDialog.setCanceledOnTouchOutside(false);
            mMsgDialog.setCancelable(l == null);
        }
    }

    private MessageDialog mMsgDialog;
    private ProgressDialog mProDialog;

    public void dismissProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    public void acquireWakeLock() {
        if (mWakeLock == null) {
            try {
                // The screen setting defaults to true and selects a bright lock; otherwise a dim
                // lock is used. ON_AFTER_RELEASE keeps the screen on a little longer after
                // release. Exceptions are swallowed.
                if (mSharePreferences.getBoolean("KEY_SETTING_SCREEN_SWITCH", true)) {
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                    | PowerManager.ON_AFTER_RELEASE, tag);
                } else {
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK
                                    | PowerManager.ON_AFTER_RELEASE, tag);
                }
                mWakeLock.acquire();
            } catch (Exception e) {
            }
        }
    }

    public void releaseWakeLock() {
        // Only a held lock is released and cleared.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            try {
                mWakeLock.release();
                mWakeLock = null;
            } catch (Exception e) {
            }
        }
    }

    public void setTitle(View title, int resId) {
        setTextViewValue(title, R.id.tv_title_bar_title, resId);
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides the platform setTitle without calling super, so only the title bar text view
        // changes.
        setTitle(null, titleId);
    }

    /**
     * Title set a right button,when this button clicked.call this method,you need override.
     *
     * @param view
     */
    public void onNextPressed(View view) {
    }

    /**
     * Initialize data for start this Activity.
     */
    protected abstract void onInitData();

    /**
     * Create UI.
     */
    protected abstract void onCreateUI();

    /**
     * Searches inside title when one is given, otherwise the whole activity. A missing view is
     * skipped and null is returned.
     */
    private TextView setTextViewValue(final View title, final int id, int value) {
        TextView textView;
        if (title != null)
            textView = title.findViewById(id);
        else {
            textView = this.findViewById(id);
        }
        if (textView != null) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    protected void setTitleRightIcon(int resId) {
        ImageView titlePre = findViewById(R.id.iv_title_bar_right);
        if (titlePre != null) {
            titlePre.setImageResource(resId);
            titlePre.setOnClickListener(new TitleRightClickListener(this));
            titlePre.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleRight(int value) {
        setTitleRight(null, value);
    }

    public void setTitleRight(View title, int value) {
        setTextViewValue(title, R.id.btn_title_bar_right_pressed_selector, value);
    }

    public void shakeView(View view) {
        // Moves the view 10 pixels right, back, 10 pixels left and back over 500 ms along a bounce
        // curve.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", 0f, 10f, 0f, -10f, 0f);
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
        ObjectAnimator.ofFloat(view, "TranslationY", 0f, 5f, 0f, -5f, 0f).setInterpolator(new BounceInterpolator());

    }

    /**
     * @param et
     * @param visiable 清除图标视图
     */
    public void bindEditTextEvent(EditText et, View visiable) {
        // The clear icon starts invisible and changes only on later text changes, so bind before
        // filling the field.
        if (et != null && visiable != null) {
            visiable.setVisibility(View.INVISIBLE);
            visiable.setOnClickListener(new ClearTextClickListener(this, et));
            et.addTextChangedListener(new TextVisibilityWatcher(this, visiable));
        }
    }

    /**
     * Any failure, including null input, yields 0000-00-00.
     */
    public String parseViewDate(String dateStr) {
        String rs;
        try {
            Date bd = mSimpleDateFValue.parse(dateStr);
            rs = mSimpleDateFView.format(bd);
        } catch (Exception e) {
            e.printStackTrace();
            rs = "0000-00-00";
        }
        return rs;
    }

    public void startDialActivity(String phone) {
        // ACTION_DIAL only prefills the dialer and needs no call permission. Empty numbers are
        // ignored.
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    /**
     * Formatting and reparsing the current time drops its clock part, so a date equal to today
     * gives false and only earlier dates give true. An unparseable date keeps the default of true.
     */
    public boolean isOrderOutDate(String dateStr) {
        boolean rs = true;
        try {
            Date bd = mSimpleDateFValue.parse(dateStr);
            String now = mSimpleDateFValue.format(new Date());
            Date bd2 = mSimpleDateFValue.parse(now);
            rs = !(bd.getTime() >= bd2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Replaces every cached row of the category. User info and dicts are stored as JSON only when
     * user info is present, and an empty list just clears the category.
     */
    public void cacheOrderList(List<GoodsOrderInfo> list, String category) {
        this.mFinalDB.deleteByWhere(GoodsOrderInfo.class, "" + " category = \"" + category + "\"");
        for (GoodsOrderInfo o : list) {
            o.setCategory(category);
            if (o.getUserInfo() != null) {
                o.setUserInfoJson(JsonUtils.toJson(o.getUserInfo()));
                o.setDictsJson(JsonUtils.toJson(o.getDicts()));
            }
        }
        this.mFinalDB.save(list, GoodsOrderInfo.class);
    }

    /**
     * Reverses cacheOrderList for rows that stored JSON. A null result from the database is
     * returned as is.
     */
    protected List<GoodsOrderInfo> getOrderList(String category) {
        List<GoodsOrderInfo> list = this.mFinalDB.findAllByWhere(GoodsOrderInfo.class, " category = \"" + category + "\"");
        if (list != null) {
            for (GoodsOrderInfo o : list) {
                if (o.getUserInfoJson() != null) {
                    o.setUserInfo(JsonUtils.fromJson(SupplierInfo.class, o.getUserInfoJson()));
                    o.setDicts(JsonUtils.fromJson(GoodsOrderInfo.class, o.getDictsJson()));
                }
            }
        }
        return list;
    }
}
