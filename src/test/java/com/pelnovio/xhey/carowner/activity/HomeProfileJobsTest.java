/*
 * Drives the driver's own screens against a BackendServer with a driver logged in before each
 * test: home, personal info, car info, common addresses, sharing and dialling the service. Screens
 * send profile and car edits to BGService; runService delivers those start requests to a single
 * service controller, and the tests then wait until the fields appear on the server. Popups and
 * dialogs are reached as the newest window view. Photos are picked by answering the album request
 * with a temporary PNG of a solid colour. The bytes the screens wrote are compared with the files
 * the server serves at the stored picture paths.
 */
package com.pelnovio.xhey.carowner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.PhoneNumbers;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.activity.ImagePreviewActivity;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.server.BackendServer;
import com.wheel.AbstractWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The driver's own jobs: the home screen, personal info, car info, common addresses, sharing and
 * calling the service, each through its screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileJobsTest {
    private static final String PHONE = "13800000001";

    private BackendServer server;
    private BaseApplication app;
    /**
     * The id addDriver returns is used to read and change this driver's audit state and common
     * addresses on the server.
     */
    private String userId;
    /**
     * Created from the first service intent that runService meets, then reused for every later
     * intent in the test.
     */
    private ServiceController<BGService> service;

    @Before
    public void setUp() {
        server = TestServer.start();
        userId = server.addDriver(PHONE, "secret");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        TestServer.login(app, PHONE, "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call returns a 40 by 30 PNG of one colour. The width of 40 is what the avatar check
     * waits for later.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Clicks the view and returns the screen it starts, after the screen's delay. */
    private static Intent open(Activity activity, int viewId) {
        return open(activity.getWindow().getDecorView(), viewId, activity);
    }

    /**
     * The 500 ms advance lets the screen's delayed navigation run. The result is null if nothing
     * was started.
     */
    private static Intent open(View root, int viewId, Activity activity) {
        root.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the screen's animations: Robolectric draws no frames by itself. */
    private static void settle(Activity activity) {
        // Five draws, each followed by 300 ms of looper time, step the drawer animation until it
        // ends.
        for (int i = 0; i < 5; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void homeShowsTheDriverAndBannersFromTheServerAndOpensEachEntry() {
        // Two banners are added, the second with an empty title, and putFile supplies the image
        // paths the server will serve.
        server.addBanner("DriverBanner", server.putFile("b1.png", png(Color.RED)), "First");
        server.addBanner("DriverBanner", server.putFile("b2.png", png(Color.BLUE)), "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.myViewPager1);
        TestServer.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.pageNumView1).getVisibility());
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.txtViewPhone)).getText().toString());

        // The order screens first ask for a complete profile.
        home.findViewById(R.id.viewGrpOderDeal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fill_user_info_alert),
                ((TextView) dialog.findViewById(com.pelnovio.xhey.R.id.txtViewMessage)).getText().toString());
        assertEquals(PersonalInfoActivity.class.getName(),
                open(dialog.getWindow().getDecorView(), com.pelnovio.xhey.R.id.btnOK, home).getComponent().getClassName());

        // entries[i] must open screens[i]; both arrays hold nine items in the same order.
        int[] entries = {R.id.viewGrpMyCar, R.id.viewGrpMySupplier, R.id.viewGrpGrapOrder, R.id.viewGrpShare,
                R.id.viewfeedback, R.id.viewGrpSetting, R.id.viewGrpOrderRequirement, R.id.viewGrpOrderRecommend,
                R.id.imgViewAvatar};
        Class<?>[] screens = {CarInfoActivity.class, MySupplierActivity.class, GrabOrderActivity.class,
                ShareFriendActivity.class, FeedbackActivity.class, SettingActivity.class, OrderReqListActivity.class,
                PushedOrderListActivity.class, PersonalInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), open(home, entries[i]).getComponent().getClassName());
        }

        // Back closes the open drawer; then two backs within 2 s leave.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The left title image opens the drawer, and settle runs the animation so isDrawerOpen
        // reports its final state.
        home.findViewById(R.id.imgViewTitleLeft).performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // The first back press with the drawer closed only shows the exit hint; the second, with
        // no time advanced, finishes the screen.
        home.onBackPressed();
        assertEquals(app.getString(R.string.exist_app_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The newest window's views: a popup or a dialog. */
    private static View popup() {
        // Idles first so that pending show requests add their windows. The last view in the window
        // list is then the newest.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** Runs the requests the screens sent to BGService, in one service as the system would. */
    private void runService() {
        // Drains every start request the application has recorded. Each request goes through
        // startCommand with ids 0, in order, on one instance, as the system would do for a running
        // service.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(BGService.class, intent).create();
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /** Picks a picture of the colour from the album, in the photo-source dialog the screen opened. */
    private static void pickPhoto(Activity screen, int color) throws IOException {
        // The album button starts a request for a result. The temporary PNG's file Uri is returned
        // with RESULT_OK as the picked picture.
        popup().findViewById(R.id.btnAlbum).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        File file = File.createTempFile("album", ".png");
        Files.write(file.toPath(), png(color));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void personalInfoReachesTheServerThroughBGServiceAndTheHomeScreenShowsIt() throws Exception {
        // The home screen is built first, so it is already alive when the nick change has to reach
        // it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.txtViewPhone)).getText().toString());

        screen.findViewById(R.id.viewGrpNick).performClick();
        View input = popup();
        ((EditText) input.findViewById(com.pelnovio.xhey.R.id.input_field)).setText(" Li Si ");
        input.findViewById(com.pelnovio.xhey.R.id.submit_btn).performClick();
        screen.findViewById(R.id.viewGrpAvatar).performClick();
        pickPhoto(screen, Color.RED);
        Thread.sleep(1000); // the screen names its files by the second
        screen.findViewById(R.id.viewGrpDriveLicence).performClick();
        pickPhoto(screen, Color.GREEN);
        // Both pictures and the nick were queued for BGService, and only now are the requests run.
        runService();

        // The driver-licence picture is the last edit, so its arrival on the server is waited for
        // before the other fields are read.
        TestServer.await(() -> server.driver(PHONE).has("driverLicensePic"));
        JsonObject profile = server.driver(PHONE);
        assertEquals("Li Si", profile.get("memberName").getAsString());
        // The files are sorted oldest first, so [0] is the avatar picked first and [1] is the
        // driver licence.
        File[] picked = picked(2);
        assertArrayEquals(Files.readAllBytes(picked[0].toPath()), served(profile, "headPic"));
        assertArrayEquals(Files.readAllBytes(picked[1].toPath()), served(profile, "driverLicensePic"));
        TextView nick = home.findViewById(R.id.txtViewNick);
        TestServer.await(() -> "Li Si".equals(nick.getText().toString()));

        // A fresh login on a new install shows the avatar from the server.
        for (File file : picked) assertTrue(file.delete());
        TestServer.login(app, PHONE, "secret");
        ImageView avatar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.imgViewAvatar);
        TestServer.await(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);
        int shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(1, 1);
        assertTrue(Color.red(shown) > 200 && Color.green(shown) < 50); // the red picture, as a JPEG
    }

    /** The newest pictures the screens wrote, the picked photos they send on, oldest first. */
    private File[] picked(int count) {
        // Files are matched by their img_temp_ prefix and sorted by path. The last count entries
        // are taken, so count must not exceed the number of matches.
        File[] files = app.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("img_temp_"));
        Arrays.sort(files);
        return Arrays.copyOfRange(files, files.length - count, files.length);
    }

    /** The bytes of the file the server holds at the profile's picture field. */
    private static byte[] served(JsonObject profile, String field) throws IOException {
        // The profile field holds a path, which is appended to ServerConfig.baseUrl to fetch the
        // file the server stores.
        try (InputStream in = new URL(ServerConfig.baseUrl + profile.get(field).getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps the item of the list in the newest popup. */
    private static void pick(int item) {
        // The row view comes from the adapter and is passed to performItemClick, which calls the
        // list's item listener with that position.
        AbsListView list = list(popup());
        list.performItemClick(list.getAdapter().getView(item, null, list), item, 0);
    }

    /**
     * Searches depth first and returns the first shown AbsListView, or null if the tree has none.
     */
    private static AbsListView list(View view) {
        if (view instanceof AbsListView && view.isShown()) return (AbsListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private static void input(String text) {
        View input = popup();
        ((EditText) input.findViewById(com.pelnovio.xhey.R.id.input_field)).setText(text);
        input.findViewById(com.pelnovio.xhey.R.id.submit_btn).performClick();
    }

    @Test
    public void eachCarEditReachesTheServerAndAnInvalidPlateIsRefused() throws Exception {
        CarInfoActivity screen = Robolectric.buildActivity(CarInfoActivity.class).setup().get();
        screen.findViewById(R.id.viewGrpCarLicence).performClick();
        ShadowActivity.IntentForResult plate = shadowOf(screen).getNextStartedActivityForResult();
        CarLicenceActivity licence = Robolectric.buildActivity(CarLicenceActivity.class, plate.intent).setup().get();
        licence.findViewById(R.id.viewGrpProvinceSN).performClick();
        // Row 1's select button sets the plate's province, which the screen later shows as 津.
        AbsListView provinces = list(popup());
        provinces.getAdapter().getView(1, null, provinces).findViewById(com.pelnovio.xhey.R.id.select_button)
                .performClick();
        EditText number = licence.findViewById(R.id.editTextCarLicence);
        // A five-character number is refused with a toast and the screen stays open; six
        // characters are accepted and the screen finishes.
        number.setText("A1234");
        View done = licence.findViewById(com.pelnovio.xhey.R.id.btn_title_bar_right_pressed_selector);
        done.performClick();
        assertEquals(app.getString(R.string.input_valid_car_licence_no), ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());
        number.setText("A12345");
        done.performClick();
        assertTrue(licence.isFinishing());
        // The licence screen's result is handed back by hand, and the car screen shows the
        // province followed by the number.
        shadowOf(screen).receiveResult(plate.intent, shadowOf(licence).getResultCode(), shadowOf(licence).getResultIntent());
        assertEquals("津A12345", ((TextView) screen.findViewById(R.id.txtViewCarLicence)).getText().toString());

        screen.findViewById(R.id.viewGrpCarType).performClick();
        // Item 1 of each list is picked. The server is then expected to hold "02" for type and
        // brand, "6.8" for length, and last year as the buy date.
        pick(1);
        screen.findViewById(R.id.viewGrpCarBrand).performClick();
        pick(1);
        screen.findViewById(R.id.viewGrpCarLength).performClick();
        pick(1);
        screen.findViewById(R.id.viewGrpBuyDate).performClick();
        pick(1);
        screen.findViewById(R.id.viewGrpCarCapacity).performClick();
        input("12.5");
        screen.findViewById(R.id.imgViewCarLicence).performClick();
        pickPhoto(screen, Color.BLUE);
        runService();

        // Waits for both the photo and the load, since the service requests may reach the server
        // in any order.
        TestServer.await(() -> server.driver(PHONE).has("drivingLicensePic") && server.driver(PHONE).has("load"));
        JsonObject car = server.driver(PHONE);
        assertEquals("津", car.get("carNoProvince").getAsString());
        assertEquals("A12345", car.get("carLicenceNo").getAsString());
        assertEquals("02", car.get("carType").getAsString());
        assertEquals("02", car.get("carBrand").getAsString());
        assertEquals("6.8", car.get("carLength").getAsString());
        assertEquals("12.5", car.get("load").getAsString());
        assertArrayEquals(Files.readAllBytes(picked(1)[0].toPath()), served(car, "drivingLicensePic"));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), car.get("buyDate").getAsString());
        assertEquals("12.5" + app.getString(R.string.unit_ton),
                ((TextView) screen.findViewById(R.id.txtViewCarryCap)).getText().toString());
        // Edited again, the load is offered without its unit.
        screen.findViewById(R.id.viewGrpCarCapacity).performClick();
        // Reopening the capacity input shows the stored load as a bare number.
        assertEquals("12.5", ((EditText) popup().findViewById(com.pelnovio.xhey.R.id.input_field)).getText().toString());
        // The picked photo opens in the preview, which can change it.
        screen.findViewById(R.id.imgViewCarLicence).performClick();
        assertEquals(ImagePreviewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAuditedCarsRowsAreLocked() {
        // The driver is marked audited, then logged in again so the app holds the audited state.
        server.setAudited(userId, true);
        TestServer.login(app, PHONE, "secret"); // the driver as the server sends him, audit state included
        CarInfoActivity screen = Robolectric.buildActivity(CarInfoActivity.class).setup().get();
        // The window count is taken before the clicks. If it is unchanged and no screen was
        // started, every row ignored its click.
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        for (int row : new int[]{R.id.viewGrpCarLicence, R.id.viewGrpCarType, R.id.viewGrpCarBrand, R.id.viewGrpCarLength,
                R.id.viewGrpBuyDate, R.id.viewGrpCarCapacity}) {
            screen.findViewById(row).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Picks province and city in the open address picker and confirms. */
    private static void pickAddress(int province, int city) {
        View picker = popup();
        ((AbstractWheel) picker.findViewById(R2.StringRes.wheel_first)).b(province);
        ((AbstractWheel) picker.findViewById(R2.StringRes.wheel_second)).b(city);
        picker.findViewById(R2.StringRes.confirm_button).performClick();
    }

    /**
     * Uses each item's toPCString. onServer builds the same form from the province and city names,
     * so the two lists can be compared.
     */
    private static List<String> shown(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((AddressInfo) adapter.getItem(i)).toPCString());
        return names;
    }

    /**
     * The city name is appended only when the server stored one.
     */
    private List<String> onServer() {
        List<String> names = new ArrayList<>();
        for (JsonObject a : server.commonAddresses(userId)) {
            names.add(a.get("provinceName").getAsString() + (a.has("cityName") ? a.get("cityName").getAsString() : ""));
        }
        return names;
    }

    @Test
    public void commonAddressesAreAddedChangedAndDeletedAsOnTheServerUpToTheMaximum() {
        // The controller is kept so the screen can be stopped and destroyed before the reopen
        // check.
        ActivityController<CommonAddressActivity> controller = Robolectric.buildActivity(CommonAddressActivity.class).setup();
        CommonAddressActivity screen = controller.get();
        TextView hint = screen.findViewById(R.id.txtViewHint);
        // An empty list shows the no-address hint, and the limit hint is expected to name 8.
        TestServer.await(() -> app.getString(R.string.no_common_address_hint).equals(hint.getText().toString()));
        assertEquals(app.getString(R.string.common_address_hint, 8),
                ((TextView) screen.findViewById(R.id.txtViewMaxCountHint)).getText().toString());
        ListView list = (ListView) screen.mPullListView.f();
        // Nine additions cycle the province as i % 6, and i / 6 makes the city index 0 for i = 0
        // to 5 and 1 for i = 6 to 8. The count is expected to stop at 8, and the single toast (i /
        // 8 = 1) appears only on the ninth try.
        for (int i = 0; i < 9; i++) {
            screen.findViewById(R.id.viewGrpFooter).performClick();
            pickAddress(i % 6, i / 6);
            int count = Math.min(i + 1, 8), toasts = i / 8;
            TestServer.await(() -> list.getAdapter().getCount() == count && ShadowToast.shownToastCount() == toasts);
        }
        assertEquals(8, server.commonAddresses(userId).size()); // the ninth was refused

        // Clicking row 7 reopens the picker for that address, and choosing (2, 2) is expected to
        // produce 广东省深圳市.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 0);
        pickAddress(2, 2);
        TestServer.await(() -> shown(list.getAdapter()).contains("广东省深圳市"));
        // A long click on row 1 opens a menu whose item 0 deletes the address, leaving 7 rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        pick(0);
        TestServer.await(() -> list.getAdapter().getCount() == 7);
        List<String> addresses = shown(list.getAdapter());
        Collections.sort(addresses);
        List<String> stored = onServer();
        Collections.sort(stored);
        // Both lists are sorted because only their contents, not their order, are expected to
        // match the server's.
        assertEquals(stored, addresses);
        assertTrue(addresses.contains("广东省深圳市") && !addresses.contains("北京市"));

        // Reopened, the screen shows the list stored on the phone at once.
        controller.pause().stop().destroy();
        CommonAddressActivity again = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
        addresses = shown(((ListView) again.mPullListView.f()).getAdapter());
        Collections.sort(addresses);
        assertEquals(stored, addresses);
    }

    @Test
    public void aShareSheetEntryAndTheTextMessageHandTheTextOn() {
        ShareFriendActivity screen = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        String text = app.getString(R.string.share_sms_wx_qq_content);
        // The started intent is a chooser; the send intent inside it carries the share text,
        // followed by a link.
        Intent send = open(screen, R.id.viewGrpShareWeixin).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text)); // then the link
        assertEquals(app.getString(R.string.share_successfully), ShadowToast.getTextOfLatestToast());
        Intent sms = open(screen, R.id.viewGrpShareSMS);
        // The SMS entry opens an smsto: intent whose body is the share text alone.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    @Test
    public void theDrawerAndTheFeedbackScreenDialTheService() {
        // The drawer's contact entry and the first clickable span in the feedback contact text
        // must both dial the service number.
        Intent home = open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.viewGrpContactMe);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView contact = feedback.findViewById(R.id.txtViewContact);
        Spanned text = (Spanned) contact.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(contact);
        for (Intent dial : new Intent[]{home, shadowOf(feedback).getNextStartedActivity()}) {
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + PhoneNumbers.SERVICE_PHONE, dial.getDataString());
        }
    }
}
