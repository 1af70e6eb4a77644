/*
 * Exercises the background service directly. Each test starts a local backend with one logged-in
 * driver, then feeds the service intents through one ServiceController. Every command therefore
 * reaches the same service instance, and its executor, database and pending profile persist across
 * calls within a test. Location reports are started from the app's scheduled alarm and fed a
 * simulated GPS fix, while pushes arrive as broadcasts on the message action. Because the service
 * works on its executor and over the network, tests wait either by polling a condition or by
 * queuing a marker task behind the service's own work.
 */
package com.pelnovio.xhey.carowner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnovio.util.JsonUtils;
import com.pullrefresh.PullToRefreshListView;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.activity.AboutActiviy;
import com.pelnovio.xhey.carowner.activity.MySupplierActivity;
import com.pelnovio.xhey.carowner.activity.PushedOrderListActivity;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.DataDicSynInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.LatLngInfo;
import com.pelnovio.xhey.server.BackendServer;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BGServiceTest {

    /**
     * Phone of the driver registered and logged in for every test.
     */
    private static final String PHONE = "13800000001";

    private BackendServer server;
    private MyApplication app;
    /**
     * Backend id of that driver, used to read back the positions uploaded for it.
     */
    private String userId;
    /**
     * Created by the first command and reused after that, so a test has one service instance.
     */
    private ServiceController<BGService> controller;

    @Before
    public void setUp() {
        server = TestServer.start();
        userId = server.addDriver(PHONE, "secret");
        app = (MyApplication) RuntimeEnvironment.getApplication();
        TestServer.login(app, PHONE, "secret");
        // Granted at install for the app's target SDK.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The helper is a process-wide singleton: let it take this test's location manager.
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BGService command(Intent intent) {
        // The first intent both builds and creates the service; every call, the first included,
        // then delivers its intent through onStartCommand with flags and start id 0.
        if (controller == null) controller = Robolectric.buildService(BGService.class, intent).create();
        return controller.withIntent(intent).startCommand(0, 0).get();
    }

    private BGService command(String action, Serializable data) {
        // Wraps an action and an optional Serializable payload in EXTRA_DATA; data may be null for
        // actions that carry none.
        return command(new Intent(app, BGService.class).setAction(action).putExtra(BGService.EXTRA_DATA, data));
    }

    /** Waits until the service's tasks queued so far have run. */
    private static void drain(BGService service) {
        AtomicBoolean done = new AtomicBoolean();
        // The marker is queued behind the tasks already on the executor; once its flag flips,
        // those tasks are taken as done.
        service.executor.execute(() -> done.set(true));
        TestServer.await(done::get);
    }

    /** The alarm's report, whose one fix is at latitude, handed to the service's task queue. */
    private BGService report(ShadowLocationManager locations, double latitude) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is opened to its saved intent, which is delivered as a command
        // just as the alarm would start the service; peek leaves the alarm scheduled, so later
        // reports reuse it.
        BGService service = command(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(121.0);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        // An empty listener list means the service took the fix and stopped listening; draining
        // then lets the store and upload it queued finish.
        TestServer.await(() -> locations.getLocationUpdateListeners().isEmpty());
        drain(service);
        return service;
    }

    @Test
    public void aReportStoresAndUploadsAFixThatMovedButNotOneUnder50mFromTheLast() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        BGService service = report(locations, 31.0);
        // The first fix has no earlier point to compare with, so it is uploaded.
        TestServer.await(() -> server.positions(userId).size() == 1);
        // Cleared once the reply was parsed.
        TestServer.await(() -> service.database.findAll(LatLngInfo.class).isEmpty());

        report(locations, 31.0002); // about 22 m north
        report(locations, 31.001); // about 110 m north of the first
        // Worked numbers: 0.0002 degrees of latitude is about 0.0002 × 111 km ≈ 22 m, under 50, so
        // that fix is dropped; 0.001 degrees is about 111 m, so that one is kept and uploaded.
        TestServer.await(() -> server.positions(userId).size() >= 2);
        // Drains again so no late upload can push the count past two before it is read.
        drain(service);
        List<JsonObject> positions = server.positions(userId);
        assertEquals(2, positions.size());
        assertEquals("31.0", positions.get(0).get("latitude").getAsString());
        assertEquals("31.001", positions.get(1).get("latitude").getAsString());

        // A point stored while a report is under way stays for the next one.
        CountDownLatch held = new CountDownLatch(1);
        // This task occupies the executor until the latch is released, so the second save happens
        // while the upload asked for below is still waiting.
        service.executor.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        service.database.save(new LatLngInfo());
        service.uploadLocations();
        service.database.save(new LatLngInfo());
        held.countDown();
        // The wait ends when a row is removed; of the two rows, exactly one is expected to remain.
        TestServer.await(() -> service.database.findAll(LatLngInfo.class).size() < 2);
        assertEquals(1, service.database.findAll(LatLngInfo.class).size());
    }

    @Test
    public void aReportWhileLoggedOutStoresAndUploadsNothing() {
        // Seeds one leftover point before the service exists.
        FinalDb.create(app, false).save(new LatLngInfo()); // a point left from an earlier report
        // Clearing the token leaves the app's web API logged out.
        app.getWebApi().setToken(null);
        BGService service = report(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)), 31.0);
        // The leftover point is neither uploaded nor deleted, and the new fix adds no row.
        assertEquals(1, service.database.findAll(LatLngInfo.class).size());
        assertTrue(server.positions(userId).isEmpty());
    }

    private void push(String type, String content) {
        // Builds the push as JSON, sends it only to this app's package on the message action, then
        // idles the main looper so the receiver has run before the caller checks.
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("content", content);
        app.sendBroadcast(new Intent("com.pelnovio.message.receive").setPackage(app.getPackageName())
                .putExtra("msg.value", push.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushedOrderIsSpokenNotifiedWhenNoScreenIsBoundSavedAsPushedAndItsTapOpensIt() throws Exception {
        String order = "{\"orderId\":\"O7\",\"pullDate\":\"2024-05-06\",\"fromfullAddress\":\"Hefei\","
                + "\"toFullAddress\":\"Wuhu\",\"fromCity\":\"Hefei\",\"toCity\":\"Wuhu\",\"cargoType\":\"Coal\","
                + "\"price\":\"120\",\"settleMode\":\"Cash\",\"dicts\":{\"cargoType\":\"02\"}}";
        // A 10000 push carries an order; the receiver answers by starting the service, whose
        // queued intent is delivered here by hand.
        push("10000", order);
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        BGService service = command(shadowOf(app).getNextStartedService());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never finishes engine setup on its own, so success is reported by hand to let
        // the queued speech go out.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestServer.await(() -> shadowOf(tts).getLastSpokenText() != null);
        String spoken = shadowOf(tts).getLastSpokenText();
        // The spoken text must name both places and the price; on failure the message shows the
        // text.
        assertTrue(spoken, spoken.contains("Hefei") && spoken.contains("Wuhu") && spoken.contains("120"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The order is saved in the service's database under the pushed-received category.
        assertEquals("O7", service.database.findAllByWhere(GoodsOrderInfo.class,
                "category = \"order.category.push.receive\"").get(0).getOrderId());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification, titled with the order-coming string.
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.order_comming), shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // A tap while a screen runs opens the recommended orders on that order.
        Robolectric.buildActivity(AboutActiviy.class).setup();
        Intent opened = tap(shown.get(0));
        assertEquals(PushedOrderListActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the screen with the tapped intent lists the one pushed order; waiting for one
        // child covers its asynchronous load.
        PushedOrderListActivity screen = Robolectric.buildActivity(PushedOrderListActivity.class, opened).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullListView1)).f();
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("Hefei", ((TextView) list.getChildAt(0).findViewById(R.id.txtViewSendAddress)).getText().toString());

        // A destroyed service leaves no announcer behind.
        controller.destroy();
        // Destroying through the same controller must end the speech thread; join waits up to five
        // seconds before the check.
        service.ttsThread.join(5000);
        assertFalse(service.ttsThread.isAlive());
    }

    /** Sends the notification's tap and returns the screen it starts. */
    private Intent tap(Notification notification) throws Exception {
        // send() fires the PendingIntent; the activity start it triggers is polled for, then
        // popped from the app's queue.
        notification.contentIntent.send();
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void push10001PlaysTomorrowsCue10002NotifiesAndOpensTheSuppliersAnd80001MarksItsCategory() throws Exception {
        push("10001", "");
        // An empty 10001 push asks the service to play the tomorrow-orders cue.
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(BGService.ACTION_PLAY_SOUND, sound.getAction());
        assertEquals(R.raw.tomorrow_run_order, sound.getIntExtra(BGService.EXTRA_DATA, 0));

        // A 10002 push shows its content as the notification text; with a screen running, its tap
        // opens the suppliers screen.
        push("10002", "Supplier Li added you");
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Supplier Li added you", shown.extras.getString(Notification.EXTRA_TEXT));
        Robolectric.buildActivity(AboutActiviy.class).setup();
        assertEquals(MySupplierActivity.class.getName(), tap(shown).getComponent().getClassName());

        // Each 80001 push names one dictionary category; both named categories end up marked false
        // in the sync info stored in preferences.
        push("80001", "carType");
        push("80001", "carLength");
        DataDicSynInfo sync = JsonUtils.fromJson(DataDicSynInfo.class, app.getPreferences().getString("data.dic.syn.info", ""));
        assertEquals(Boolean.FALSE, sync.getCategoryCodeList().get("carType"));
        assertEquals(Boolean.FALSE, sync.getCategoryCodeList().get("carLength"));
    }

    @Test
    public void aSoundAskedForBeforeItLoadedPlaysOnceLoaded() {
        // The request comes before any sound has loaded, so after the command's task ran nothing
        // has been played.
        BGService service = command(BGService.ACTION_PLAY_SOUND, R.raw.grab_success);
        drain(service);
        // The SoundPool is read from the player's private pool field by reflection.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(service.soundPlayer, "pool"));
        assertFalse(pool.wasResourcePlayed(R.raw.grab_success));
        // Reporting the resource as loaded plays the waiting request.
        pool.notifyResourceLoaded(R.raw.grab_success, true);
        assertTrue(pool.wasResourcePlayed(R.raw.grab_success));
    }

    @Test
    public void aProfileRefusedWithXh10008IsDroppedAndOtherFailuresAreRetriedAtTheNextReport() {
        // The backend refuses an audited driver's profile; the service shows one toast and drops
        // the profile rather than keeping it for retry.
        server.setAudited(userId, true);
        BGService service = command(BGService.ACTION_POST_USERINFO, profile("Audited"));
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertNull(service.pendingUserInfo);

        server.setAudited(userId, false);
        String baseUrl = ServerConfig.baseUrl;
        // Pointing the shared base URL at a path the backend does not answer makes the next post
        // fail; the service toasts again and keeps that profile pending.
        ServerConfig.baseUrl = baseUrl + "unreachable/";
        command(BGService.ACTION_POST_USERINFO, profile("Kept"));
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertNotNull(service.pendingUserInfo);

        // The static URL is restored first, so the retry that the next position report triggers
        // reaches the backend, clears the pending profile and stores the kept name.
        ServerConfig.baseUrl = baseUrl;
        command(BGService.ACTION_REPORT_POSITION, null);
        TestServer.await(() -> service.pendingUserInfo == null);
        assertEquals("Kept", server.driver(PHONE).get("memberName").getAsString());
    }

    private CarOwnerInfo profile(String name) {
        // Renames a clone() of the app's stored CarOwnerInfo, so each test profile starts from the
        // logged-in driver's data.
        CarOwnerInfo info = app.getData(CarOwnerInfo.class).clone();
        info.setMemberName(name);
        return info;
    }
}
