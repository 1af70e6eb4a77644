package com.pelnovio.xhey.carowner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonObject;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.LatLngInfo;
import com.pelnovio.xhey.server.BackendServer;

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
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BGServiceTest {

    private static final String PHONE = "13800000001";

    private BackendServer server;
    private MyApplication app;
    private String userId;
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
        if (controller == null) controller = Robolectric.buildService(BGService.class, intent).create();
        return controller.withIntent(intent).startCommand(0, 0).get();
    }

    private BGService command(String action, Serializable data) {
        return command(new Intent(app, BGService.class).setAction(action).putExtra(BGService.EXTRA_DATA, data));
    }

    /** Waits until the service's tasks queued so far have run. */
    private static void drain(BGService service) {
        AtomicBoolean done = new AtomicBoolean();
        service.executor.execute(() -> done.set(true));
        TestServer.await(done::get);
    }

    /** A report whose one fix is at latitude, handed to the service's task queue. */
    private BGService report(ShadowLocationManager locations, double latitude) {
        BGService service = command(BGService.ACTION_REPORT_POSITION, null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(121.0);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        TestServer.await(() -> locations.getLocationUpdateListeners().isEmpty());
        drain(service);
        return service;
    }

    @Test
    public void aReportStoresAndUploadsAFixThatMovedButNotOneUnder50mFromTheLast() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        BGService service = report(locations, 31.0);
        TestServer.await(() -> server.positions(userId).size() == 1);
        // Cleared once the reply was parsed.
        TestServer.await(() -> service.database.findAll(LatLngInfo.class).isEmpty());

        report(locations, 31.0002); // about 22 m north
        report(locations, 31.001); // about 110 m north of the first
        TestServer.await(() -> server.positions(userId).size() >= 2);
        drain(service);
        List<JsonObject> positions = server.positions(userId);
        assertEquals(2, positions.size());
        assertEquals("31.0", positions.get(0).get("latitude").getAsString());
        assertEquals("31.001", positions.get(1).get("latitude").getAsString());
    }

    @Test
    public void aPushedOrderIsSpokenNotifiedWhenNoScreenIsBoundAndSavedAsPushed() {
        String order = "{\"orderId\":\"O7\",\"pullDate\":\"2024-05-06\",\"fromfullAddress\":\"Hefei\","
                + "\"toFullAddress\":\"Wuhu\",\"fromCity\":\"Hefei\",\"toCity\":\"Wuhu\",\"cargoType\":\"Coal\","
                + "\"price\":\"120\",\"settleMode\":\"Cash\"}";
        JsonObject push = new JsonObject();
        push.addProperty("type", "10000");
        push.addProperty("content", order);
        app.sendBroadcast(new Intent("com.pelnovio.message.receive").setPackage(app.getPackageName())
                .putExtra("msg.value", push.toString()));
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        BGService service = command(shadowOf(app).getNextStartedService());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestServer.await(() -> shadowOf(tts).getLastSpokenText() != null);
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.contains("Hefei") && spoken.contains("Wuhu") && spoken.contains("120"));

        TestServer.await(() -> !service.database.findAllByWhere(GoodsOrderInfo.class,
                "category = \"order.category.push.receive\"").isEmpty());
        assertEquals("O7", service.database.findAll(GoodsOrderInfo.class).get(0).getOrderId());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.order_comming), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aProfileRefusedWithXh10008IsDroppedAndOtherFailuresAreRetriedAtTheNextReport() {
        server.setAudited(userId, true);
        BGService service = command(BGService.ACTION_POST_USERINFO, profile("Audited"));
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertNull(service.pendingUserInfo);

        server.setAudited(userId, false);
        String baseUrl = ServerConfig.baseUrl;
        ServerConfig.baseUrl = baseUrl + "unreachable/";
        command(BGService.ACTION_POST_USERINFO, profile("Kept"));
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertNotNull(service.pendingUserInfo);

        ServerConfig.baseUrl = baseUrl;
        command(BGService.ACTION_REPORT_POSITION, null);
        TestServer.await(() -> service.pendingUserInfo == null);
        assertEquals("Kept", server.driver(PHONE).get("memberName").getAsString());
    }

    private CarOwnerInfo profile(String name) {
        CarOwnerInfo info = app.loadObject(CarOwnerInfo.class).clone();
        info.setMemberName(name);
        return info;
    }
}
