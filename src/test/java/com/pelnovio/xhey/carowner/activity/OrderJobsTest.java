/*
 * Drives the car-owner app's freight-order screens under Robolectric against a BackendServer
 * started fresh for each test. Each test seeds drivers, suppliers, orders and evaluations on the
 * server, clicks through activities, list rows and popups, and reads the server back to check what
 * the app sent. setUp logs the driver in and stores a complete profile, so grabs pass the profile
 * check unless a test clears a field; tearDown stops the server. The helpers build rows through
 * each list's adapter, reach the newest popup window and fetch orders over the app's web API.
 * Asynchronous loads are waited for with TestServer.await before asserting.
 */
package com.pelnovio.xhey.carowner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.widget.StarMarkView;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.activity.ImagePreviewActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.server.BackendServer;
import com.pullrefresh.PullToRefreshBase;
import com.pullrefresh.c;
import com.wheel.AbstractWheel;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The freight-order jobs, each run through its screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Evaluated once when the class loads: the current time plus 86400000 ms (24 × 60 × 60 ×
     * 1000), formatted as yyyy-MM-dd in the default time zone, so every seeded order is picked up
     * on the day after the run.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd")
            .format(new Date(System.currentTimeMillis() + 86400000L));

    /**
     * Replaced in every setUp; tests seed it and read orders and evaluations back from it.
     */
    private BackendServer server;
    /**
     * Cast so the tests can reach the app's web API, database, preferences and stored profile.
     */
    private BaseApplication app;
    /**
     * Server id of the logged-in driver; seeded orders set it as driverId, and grabs are checked
     * by finding it on the order.
     */
    private String driverId;
    /**
     * Zhang's id, the default owner of every order built by the one-argument order helper.
     */
    private String supplierId;

    @Before
    public void setUp() {
        // Started first because the login below talks to it.
        server = TestServer.start();
        // The phone and password must match the login call below.
        driverId = server.addDriver("13800000001", "secret");
        supplierId = server.addSupplier("Zhang", "13900000002", "Freight Co");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The helper is a process-wide singleton: let it take this test's location manager.
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
        TestServer.login(app, "13800000001", "secret");
        // The profile is keyed to the seeded driver; the grab test clears memberName and then
        // carType on it to reach the profile prompts, while the other tests use it as it is.
        app.putData(JsonUtils.fromJson(CarOwnerInfo.class, "{\"userId\":\"" + driverId + "\",\"mobile\":\"13800000001\","
                + "\"memberName\":\"Li\",\"headPic\":\"h.jpg\",\"driverLicensePic\":\"d.jpg\",\"buyDate\":\"2020-01-01\","
                + "\"carBrand\":\"01\",\"carType\":\"01\",\"carLength\":\"9.6\",\"load\":\"20\",\"carNoProvince\":\"26\","
                + "\"carLicenceNo\":\"A12345\",\"drivingLicensePic\":\"c.jpg\"}"));
    }

    @After
    public void tearDown() {
        // Closes the server started in setUp.
        server.stop();
    }

    /** An open order of the supplier (Zhang unless named), Guangzhou to Hangzhou, plus the given fields. */
    private String order(String fields) {
        // Same as the two-argument form with Zhang as the supplier.
        return order(supplierId, fields);
    }

    private String order(String supplier, String fields) {
        // The fields text is pasted right after the last key, so it must be empty or begin with a
        // comma: ",\"orderStatus\":\"10\"" makes the object end with
        // "\"330100\",\"orderStatus\":\"10\"}". No orderStatus is set here, so unless fields adds
        // one the server's default applies.
        return server.addOrder(supplier, "{\"pullDate\":\"" + TOMORROW + "\",\"price\":\"500\",\"cargoType\":\"普货\","
                + "\"dicts\":{\"cargoType\":\"02\"},\"fromfullAddress\":\"Guangzhou\",\"toFullAddress\":\"Hangzhou\","
                + "\"fromProvinceCode\":\"440000\",\"fromCityCode\":\"440100\",\"toProvinceCode\":\"330000\","
                + "\"toCityCode\":\"330100\"" + fields + "}");
    }

    private static ListView list(PullToRefreshBase<?> view) {
        return (ListView) view.f();
    }

    /** Row i of the list, as its adapter builds it. */
    private static View row(PullToRefreshBase<?> view, int i) {
        ListView list = list(view);
        // A null convertView makes the adapter build a new view for position i, not the one the
        // ListView shows.
        return list.getAdapter().getView(i, null, list);
    }

    /** Row to, bound into the view that row from's order filled first, as a list recycles its rows. */
    private static View recycled(PullToRefreshBase<?> view, int from, int to) {
        ListView list = list(view);
        // Passing row from's fresh view as convertView takes the adapter's reuse path: a field
        // that row to leaves empty must be cleared, or row from's text would remain, which the
        // empty-text assertions catch.
        return list.getAdapter().getView(to, row(view, from), list);
    }

    private static GoodsOrderInfo item(PullToRefreshBase<?> view, int i) {
        // The cast holds only while the adapter's items are GoodsOrderInfo.
        return (GoodsOrderInfo) list(view).getItemAtPosition(i);
    }

    /** The newest popup window's views. */
    private static View popup() {
        // Runs the main looper's pending tasks first, so a window added after a click is already
        // registered; otherwise the previous window would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The most recently added window is last in the list; an empty list throws
        // IndexOutOfBoundsException.
        return windows.get(windows.size() - 1);
    }

    /** The order as the app gets it from the server. */
    private GoodsOrderInfo fetch(String orderId) {
        // One-element array so the anonymous callback can hand its result out through an
        // effectively final local.
        GoodsOrderInfo[] got = new GoodsOrderInfo[1];
        app.getWebApi().getOrderInfo(orderId, new ApiCallbacks.ResultCallback<GoodsOrderInfo>() {
            @Override
            public GoodsOrderInfo asDataObject(String json) {
                // Parses the server's JSON for the callback into GoodsOrderInfo.
                return JsonUtils.fromJson(GoodsOrderInfo.class, json);
            }

            @Override
            public void onSuccessResult(GoodsOrderInfo order) {
                got[0] = order;
            }

            @Override
            public void onFailed(String code, String message) {
                // A server error becomes an AssertionError carrying the server's message.
                throw new AssertionError(message);
            }
        });
        // Waits until the callback has filled the slot, then returns what it got.
        TestServer.await(() -> got[0] != null);
        return got[0];
    }

    /**
     * Calls the list's refresh listener, read from its private field "listener", directly instead
     * of simulating a drag; the raw type needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshBase view) {
        ((c) ReflectionHelpers.getField(view, "listener")).onPullUpToRefresh(view);
    }

    private static String text(View view, int id) {
        // Throws NullPointerException if the id is not found under view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void routeSearchFromTheLocationPagesAndGrabsAnOpenOrder() {
        // Eleven Guangzhou-to-Hangzhou orders, remarks n0 to n10, only the last with goodsVolume
        // 30; eleven is one more than the ten rows a first load shows, so the pull-up has to fetch
        // a second page.
        for (int i = 0; i < 11; i++) order(",\"remark\":\"n" + i + "\"" + (i == 10 ? ",\"goodsVolume\":\"30\"" : ""));
        // The only order with the reverse route, built without order()'s price and cargo fields.
        String other = server.addOrder(supplierId, "{\"pullDate\":\"" + TOMORROW + "\",\"dicts\":{},"
                + "\"fromProvinceCode\":\"330000\",\"fromCityCode\":\"330100\",\"toProvinceCode\":\"440000\",\"toCityCode\":\"440100\"}");
        // The phone's last fix is in Guangzhou.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        // Reaches the helper's private client and its Geocoder so the shadow answers reverse
        // geocoding with the Guangzhou address.
        Object client = ReflectionHelpers.getField(LocationHelper.getInstance(app), "client");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Arrays.asList(address));
        // A GPS fix at default coordinates; the city comes from the geocoder answer set above.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));

        OrderReqListActivity screen = Robolectric.buildActivity(OrderReqListActivity.class).setup().get();
        PullToRefreshBase<?> pull = screen.findViewById(R.id.pullListView1);
        // Ten of the eleven Guangzhou orders; the reverse order is left out because it starts in
        // Hangzhou.
        TestServer.await(() -> list(pull).getCount() == 10);
        // Row 1 bound into row 0's view must show no weight text.
        assertEquals("", text(recycled(pull, 0, 1), R.id.txtViewGoodsWeightInfo));
        // The origin label takes the geocoded locality.
        assertEquals("广州市", text(screen.getWindow().getDecorView(), R.id.txtViewFromWhere));
        pullUp(pull);
        // The pull-up adds the eleventh Guangzhou order.
        TestServer.await(() -> list(pull).getCount() == 11);

        // Destination Hangzhou from the picker, then the route the other way round.
        screen.findViewById(R.id.viewGrpToWhere).performClick();
        // The city picker opened by the destination click.
        View picker = popup();
        ((AbstractWheel) picker.findViewById(R2.StringRes.wheel_first)).b(4);
        ((AbstractWheel) picker.findViewById(R2.StringRes.wheel_second)).b(1);
        // The wheel positions set above land on 杭州市, as the next assertion checks.
        picker.findViewById(R2.StringRes.confirm_button).performClick();
        assertEquals("杭州市", text(screen.getWindow().getDecorView(), R.id.txtViewToWhere));
        // Setting the destination reloads from the first page, back to ten rows.
        TestServer.await(() -> list(pull).getCount() == 10);
        screen.findViewById(R.id.imgViewSwapWhere).performClick();
        // Swapped to Hangzhou-to-Guangzhou, only the reverse order matches.
        TestServer.await(() -> list(pull).getCount() == 1);
        assertEquals("杭州市", text(screen.getWindow().getDecorView(), R.id.txtViewFromWhere));

        // The phone has been up for more than the 10 s a row waits between two grabs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // A taken order shows the server's reason; an open one is grabbed and opens its detail.
        server.setOrderStatus(other, "10");
        // Row 0 is the reverse order, now taken on the server while the list still offers it.
        row(pull, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        // The refusal arrives asynchronously as a toast with the server's text.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The order has been taken", ShadowToast.getTextOfLatestToast());
        // Swapping again restores Guangzhou to Hangzhou.
        screen.findViewById(R.id.imgViewSwapWhere).performClick();
        TestServer.await(() -> list(pull).getCount() == 10);
        // Read before the grab, since the detail screen is checked against this order's id.
        GoodsOrderInfo first = item(pull, 0);
        row(pull, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        // The detail screen starts only after the server accepts the grab.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getOrderId(), detail.getStringExtra(GoodsOrderDetailActivity.EXTRA_DATA));
        // The server now records the grab status and this driver on the order.
        assertEquals("10", server.order(first.getOrderId()).get("orderStatus").getAsString());
        assertEquals(driverId, server.order(first.getOrderId()).get("driverId").getAsString());
    }

    @Test
    public void aGrabNeedsTheFullProfileADateAheadAndNoOtherOrderThatDay() {
        // Same 24-hour arithmetic as TOMORROW, backwards.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        order(",\"pullDate\":\"" + yesterday + "\"");
        String open = order("");
        // A third order already held by this driver on the same day as open; with two rows listed,
        // it is not offered.
        order(",\"driverId\":\"" + driverId + "\",\"orderStatus\":\"10\"");
        OrderReqListActivity screen = Robolectric.buildActivity(OrderReqListActivity.class).setup().get();
        PullToRefreshBase<?> pull = screen.findViewById(R.id.pullListView1);
        pull.d(true);
        // Two rows: the open order and yesterday's.
        TestServer.await(() -> list(pull).getCount() == 2);
        // Moves past the 10 s wait between two grabs on a row.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));

        // Each missing part of the profile is asked for first.
        CarOwnerInfo me = app.getData(CarOwnerInfo.class);
        // With memberName cleared, the grab first shows a dialog whose OK opens
        // PersonalInfoActivity.
        me.setMemberName(null);
        row(pull, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelnovio.xhey.R.id.btnOK).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        me.setMemberName("Li");
        // Name restored and car type cleared, so the same grab now leads to CarInfoActivity.
        me.setCarType(null);
        row(pull, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelnovio.xhey.R.id.btnOK).performClick();
        assertEquals(CarInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        me.setCarType("01");

        // Row 1 is yesterday's order: it is refused on the phone with the out-of-date message,
        // with no server call, so no await is needed.
        row(pull, 1).findViewById(R.id.txtViewGrabOrder).performClick();
        assertEquals(app.getString(R.string.order_date_out_failed, screen.parseViewDate(yesterday)),
                ShadowToast.getTextOfLatestToast());
        row(pull, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        // Two toasts in all: the date refusal and the server's answer to this grab.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        // substring(5) drops the first five characters of the view date; the server refuses
        // because the driver already holds an order that day.
        assertEquals(app.getString(R.string.grab_order_failed, screen.parseViewDate(TOMORROW).substring(5)),
                ShadowToast.getTextOfLatestToast());
        // The status is unchanged, so the refused grab altered nothing on the server.
        assertEquals("01", server.order(open).get("orderStatus").getAsString());
    }

    @Test
    public void recommendedOrdersFocusOnTheNotifiedPushAndListMySuppliersOrders() {
        // Two orders pushed today, stored on the phone as the service stores them.
        FinalDb db = app.getDatabase();
        // After the loop this holds the second saved order, the one named in the launch intent.
        GoodsOrderInfo notified = null;
        for (int i = 0; i < 2; i++) {
            notified = fetch(order(""));
            // Marked with the push category and given its dicts as dictsJson before saving.
            notified.setCategory("order.category.push.receive");
            notified.setDictsJson(JsonUtils.toJson(notified.getDicts()));
            db.save(notified);
        }
        // A second supplier, linked to the driver, with three orders: plain, mine with volume, and
        // one set taken.
        String other = server.addSupplier("Wang", "13900000003", "Other Co");
        server.linkSupplier(driverId, other);
        order(other, "");
        String mine = order(other, ",\"goodsVolume\":\"30\"");
        server.setOrderStatus(order(other, ""), "10");

        // Opened with the second pushed order as its extra.
        PushedOrderListActivity screen = Robolectric.buildActivity(PushedOrderListActivity.class,
                new Intent(app, PushedOrderListActivity.class).putExtra("extra_data", notified)).setup().get();
        String notifiedId = notified.getOrderId();
        // Waits for the refresh to end with only the named order listed, though two were saved.
        TestServer.await(() -> !screen.isRefreshing && list(screen.mPullRefreshListView).getCount() == 1
                && notifiedId.equals(item(screen.mPullRefreshListView, 0).getOrderId()));

        ((ViewGroup) screen.findViewById(R.id.tabNaviBar1)).getChildAt(1).performClick();
        // The second tab selects page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        PullToRefreshBase<?> boss = screen.mPullRefreshListViewFromBoss;
        // Wang's two open orders; the taken one is left out.
        TestServer.await(() -> list(boss).getCount() == 2);
        // mine is listed first.
        assertEquals(mine, item(boss, 0).getOrderId());
        // The pushed order, kept without its sender, in a row that showed the supplier's order.
        ListView pushed = list(screen.mPullRefreshListView);
        // The pushed row bound into the view that showed mine.
        View row = pushed.getAdapter().getView(0, row(boss, 0), pushed);
        // The concatenation is empty only if both the sender and the weight text are empty.
        assertEquals("", text(row, R.id.txtViewSenderName) + text(row, R.id.txtViewGoodsWeightInfo));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // Grabs mine, past the 10 s wait set just above.
        row(boss, 0).findViewById(R.id.txtViewGrabOrder).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(driverId, server.order(mine).get("driverId").getAsString());
        // The detail offers to confirm the pick-up of the order just taken.
        Activity detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class, intent).setup().get();
        // The detail built from the grab's intent offers to confirm the pick-up.
        assertEquals(app.getString(R.string.order_state_confirm_pick),
                text(detail.getWindow().getDecorView(), R.id.txtViewConfirmOrderState));
    }

    @Test
    public void grabScreenOffersEachAnnouncedOrderWithItsCountdown() {
        // Granted at install for the app's target SDK.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Created but not started; commands are delivered one by one below.
        ServiceController<BGService> service = Robolectric.buildService(BGService.class).create();
        // Binding returns this service's binder, so the activity talks to the same instance the
        // commands reach.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BGService.class),
                service.get().onBind(null));
        GrabOrderActivity screen = Robolectric.buildActivity(GrabOrderActivity.class).setup().get();
        View card = screen.findViewById(R.id.viewGrpOrder);
        // The orders are created after the screen, then announced in order as ACTION_TTS_PLAY
        // commands carrying each fetched order.
        String[] orders = {order(""), order("")};
        for (String orderId : orders) {
            service.withIntent(new Intent(app, BGService.class).setAction(BGService.ACTION_TTS_PLAY)
                    .putExtra(BGService.EXTRA_DATA, fetch(orderId)))
                    .startCommand(0, 0);
        }
        // The first is offered; closing it lets the service go on to the second.
        TestServer.await(() -> card.getVisibility() == View.VISIBLE && screen.mTxtViewGrabTimer.length() > 0);
        // The first announced order is offered first.
        assertEquals(orders[0], screen.mOrderInfo.getOrderId());
        int left = Integer.parseInt(screen.mTxtViewGrabTimer.getText().toString());
        // The countdown reads between 21 and 30, some seconds having passed before it is read.
        assertTrue(left > 20 && left <= 30);
        // The card shows order()'s origin address.
        assertEquals("Guangzhou", text(card, R.id.txtViewSendAddress));
        // Closed once the service has kept the order and rests until the offer ends.
        TestServer.await(() -> app.getDatabase().findAll(GoodsOrderInfo.class).stream()
                .anyMatch(kept -> orders[0].equals(kept.getOrderId())));
        // Closing hides the card at once.
        screen.findViewById(R.id.imgViewClose).performClick();
        assertEquals(View.INVISIBLE, card.getVisibility());
        // The service then offers the second order.
        TestServer.await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(orders[1], screen.mOrderInfo.getOrderId());
        // Grabbing opens the detail for the second order and sets this driver on it.
        screen.findViewById(R.id.viewGrpGrab).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(orders[1], shadowOf(screen).getNextStartedActivity().getStringExtra(GoodsOrderDetailActivity.EXTRA_DATA));
        assertEquals(driverId, server.order(orders[1]).get("driverId").getAsString());

        // Busy, where the service reads it before it announces the next order.
        screen.findViewById(R.id.viewGrpModelSwitch).performClick();
        // The label and the "run.model" preference both change to busy.
        assertEquals(app.getString(R.string.car_model_busy), text(screen.getWindow().getDecorView(), R.id.txtViewCarRunModel));
        assertEquals("busy", app.getPreferences().getString("run.model", ""));
    }

    @Test
    public void currentOrdersFilterAndConfirmThePickUpWithAVoucher() throws Exception {
        // The prefix ends at the orderStatus key, so each call appends its quoted status;
        // pickerMobile is the number the row calls.
        String mine = ",\"driverId\":\"" + driverId + "\",\"pickerMobile\":\"13700000007\",\"orderStatus\":";
        String picking = order(mine + "\"10\"");
        String receiving = order(mine + "\"14\",\"goodsVolume\":\"30\"");
        // Not the driver's, so the list shows only the first two.
        order("");
        GoodsOrderListActivity screen = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
        PullToRefreshBase<?> pull = screen.findViewById(R.id.pullListView1);
        TestServer.await(() -> list(pull).getCount() == 2);
        // Row 1 bound into row 0's view must not keep row 0's weight text.
        assertEquals("", text(recycled(pull, 0, 1), R.id.txtViewGoodsWeightInfo));

        // The filter shows those waiting for the receipt; a pull down all again.
        screen.findViewById(com.pelnovio.xhey.R.id.iv_title_bar_right).performClick();
        // The filter dialog opened by the title bar button.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.selectBtn4).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // Only the receiving order passes the filter.
        TestServer.await(() -> list(pull).getCount() == 1);
        assertEquals(receiving, item(pull, 0).getOrderId());
        // A refresh lists both again.
        pull.d(true);
        TestServer.await(() -> list(pull).getCount() == 2);

        // Row 1 is the picking order, as the next assertion checks.
        View row = row(pull, 1);
        // Position 1, id 1: opens the detail with the picking order as extra_data.
        list(pull).performItemClick(row, 1, 1);
        assertEquals(picking, ((GoodsOrderInfo) shadowOf(screen).getNextStartedActivity()
                .getSerializableExtra("extra_data")).getOrderId());
        // Calls the order's pickerMobile, not the supplier.
        row.findViewById(R.id.viewGrpCallSender).performClick();
        assertEquals("tel:13700000007", shadowOf(screen).getNextStartedActivity().getDataString());

        // The pick-up voucher from the album.
        row.findViewById(R.id.viewGrpConfirmPick).performClick();
        // The voucher screen is built from the intent the confirm button started.
        Activity voucher = Robolectric.buildActivity(VoucherSnapshotActiviy.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The album button starts a picker; its intent is answered below.
        voucher.findViewById(R.id.btnAlbum).performClick();
        File photo = new File(app.getCacheDir(), "voucher.jpg");
        // A three-byte file in the cache directory is returned as the picked image.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(voucher).receiveResult(shadowOf(voucher).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The voucher screen finishes once the upload is done.
        TestServer.await(voucher::isFinishing);
        // The server records status "12" for the picked-up order.
        assertEquals("12", server.order(picking).get("orderStatus").getAsString());
        // The row built afresh shows the name of status "12".
        assertEquals(ConfigHelper.getOrderStatusName(app, "12"), text(row(pull, 1), R.id.txtViewOrderState));

        // The next open shows the list kept from the last load, with the server gone.
        server.stop();
        // A new screen opened after the server stopped still lists the two orders from the last
        // load.
        GoodsOrderListActivity again = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
        assertEquals(2, list(again.mPullRefreshListView).getCount());
    }

    /** Rates in the newest popup with four stars. */
    private static void rate(String words) {
        // Four stars and the words, confirmed in the newest popup.
        View popup = popup();
        ((StarMarkView) popup.findViewById(R2.StringRes.star_mark)).setStarScore(4);
        ((EditText) popup.findViewById(R2.StringRes.input_edit)).setText(words);
        popup.findViewById(R2.StringRes.confirm_button).performClick();
    }

    @Test
    public void historyPagesFinishedOrdersAndKeepsTheRatingMadeInTheDetail() {
        for (int i = 0; i < 11; i++) {
            // Eleven finished orders, the first ten with an empty price and the last with volume
            // 30.
            order(",\"driverId\":\"" + driverId + "\",\"orderStatus\":\"20\"" + (i == 10 ? ",\"goodsVolume\":\"30\"" : ",\"price\":\"\""));
        }
        HistoryOrderListActivity history = Robolectric.buildActivity(HistoryOrderListActivity.class).setup().get();
        PullToRefreshBase<?> pull = history.mPullRefreshListView;
        // First page of ten.
        TestServer.await(() -> list(pull).getCount() == 10);
        View bare = recycled(pull, 0, 1);
        // The recycled row clears both price and weight.
        assertEquals("", text(bare, R.id.txtViewPrice) + text(bare, R.id.txtViewGoodsWeightInfo));
        pullUp(pull);
        TestServer.await(() -> list(pull).getCount() == 11);

        // Opens the detail for a result.
        list(pull).performItemClick(row(pull, 0), 0, 0);
        Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
        GoodsOrderDetailActivity detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class, open).setup().get();
        // The evaluate group opens the rating popup.
        detail.mViewGrpEvalulate.performClick();
        rate("On time");
        // The group is hidden once the rating is accepted.
        TestServer.await(() -> detail.mViewGrpEvalulate.getVisibility() == View.GONE);
        // Four stars reach the server as a score of 80.
        assertEquals(80, server.evaluations(supplierId).get(0).get("score").getAsInt());
        detail.onBackPressed();
        // The detail's result, set when back is pressed, is handed to the history screen.
        shadowOf(history).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The history row's order now carries estimatedCargo "1".
        assertEquals("1", item(pull, 0).getEstimatedCargo());
    }

    @Test
    public void detailReloadsCallsOpensTheSupplierAndRetakesTheVoucher() {
        // Picked up, with a relative pickBill path.
        String orderId = order(",\"driverId\":\"" + driverId + "\",\"orderStatus\":\"12\",\"pickBill\":\"files/p.jpg\"");
        GoodsOrderInfo opened = fetch(orderId);
        opened.setUserInfo(null); // as a pushed order without its sender comes
        GoodsOrderDetailActivity detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent(app, GoodsOrderDetailActivity.class).putExtra("extra_data", opened)).setup().get();

        // The pick-up voucher taken again: its preview's edit button opens the voucher sheet.
        detail.findViewById(R.id.imgViewSnapshotPick).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The preview gets ServerConfig.baseUrl followed by the relative path.
        assertEquals(ServerConfig.baseUrl + "files/p.jpg", preview.getStringExtra(ImagePreviewActivity.EXTRA));
        ImagePreviewActivity edit = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        edit.findViewById(com.pelnovio.xhey.R.id.btn_edit).performClick();
        // The edit's result code, with no data, makes the detail start the voucher screen.
        shadowOf(detail).receiveResult(preview, shadowOf(edit).getResultCode(), null);
        Intent voucher = shadowOf(detail).getNextStartedActivity();
        // The voucher screen gets the same order.
        assertEquals(VoucherSnapshotActiviy.class.getName(), voucher.getComponent().getClassName());
        assertEquals(orderId, ((GoodsOrderInfo) voucher.getSerializableExtra("extra_data")).getOrderId());

        // Unloaded: a reload offers to confirm the receipt.
        server.setOrderStatus(orderId, "14");
        ((PullToRefreshBase<?>) detail.findViewById(R.id.pullToRefreshScrollView1)).d(true);
        // After the status moves to "14", the refresh offers to confirm the receipt.
        TestServer.await(() -> text(detail.getWindow().getDecorView(), R.id.txtViewConfirmOrderState)
                .equals(app.getString(R.string.order_state_confirm_receive)));

        detail.findViewById(R.id.imgViewCallSender).performClick();
        // The call goes to Zhang's phone although the order came without its sender, so the reload
        // supplied the sender.
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.imgViewAvatar).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the order with Zhang as its user.
        assertEquals(supplierId, ((GoodsOrderInfo) profile.getSerializableExtra("extra_data")).getUserInfo().getUserId());
    }

    @Test
    public void supplierProfilePagesItsRatingsAndTakesOne() {
        // Eleven ratings of 100, one more than the first page shows.
        for (int i = 0; i < 11; i++) server.addEvaluation(supplierId, "Driver " + i, 100, "Fine");
        // A finished order of the driver, rated from the profile.
        String orderId = order(",\"driverId\":\"" + driverId + "\",\"orderStatus\":\"20\"");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("extra_data", fetch(orderId))).setup().get();
        View card = profile.getWindow().getDecorView();
        PullToRefreshBase<?> pull = profile.mPullRefreshListView;
        // First page of ten ratings.
        TestServer.await(() -> list(pull).getCount() == 10);
        assertEquals("Zhang", text(card, R.id.txtViewNick));
        assertEquals("Freight Co", text(card, R.id.txtViewCompanyName));
        // Eleven scores of 100 show as "5", counted as "(11)".
        assertEquals("5", text(card, R.id.txtViewGoodsRate));
        assertEquals("(11)", text(card, R.id.txViewEvalulateCount));
        pullUp(pull);
        // The pull-up adds the eleventh rating.
        TestServer.await(() -> list(pull).getCount() == 11);

        profile.mViewGrpEvalulate.performClick();
        rate("Paid on time");
        // The new rating is appended as the twelfth row.
        TestServer.await(() -> list(pull).getCount() == 12);
        // It carries the driver's profile name.
        assertEquals("Li", text(row(pull, 11), R.id.txtViewName));
        assertEquals(12, server.evaluations(supplierId).size());
        // Rating here sets estimatedCargo "1" on the order, as in the history test.
        assertEquals("1", server.order(orderId).get("estimatedCargo").getAsString());
    }

    @Test
    public void mySuppliersListsTheLinkedOnesToCall() {
        // Wang is seeded but not linked, so only Zhang is listed.
        server.addSupplier("Wang", "13900000003", "Other Co");
        server.linkSupplier(driverId, supplierId);
        MySupplierActivity screen = Robolectric.buildActivity(MySupplierActivity.class).setup().get();
        PullToRefreshBase<?> pull = screen.findViewById(R.id.pullListView1);
        TestServer.await(() -> list(pull).getCount() == 1);
        View row = row(pull, 0);
        assertEquals("Freight Co", text(row, R.id.txtViewCompanyName));
        row.findViewById(R.id.viewGrpCarContact).performClick();
        // The call goes to Zhang's phone.
        assertEquals("tel:13900000002", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
