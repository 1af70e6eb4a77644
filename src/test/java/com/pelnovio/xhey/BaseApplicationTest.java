package com.pelnovio.xhey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelnovio.util.DataSource.DataSourceRegistry;
import com.pelnovio.xhey.BaseApplication.AppEvent;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private BackendServer server;
    private BaseApplication app;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.addDriver("13800000001", "secret");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records the events it gets. */
    static class Listener implements DataSourceRegistry<AppEvent, Object> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onChange(AppEvent key, Object value) {
            got.add(key + "=" + value);
        }
    }

    @Test
    public void theBusDeliversToEveryRegistrationNameUntilRemoved() throws Exception {
        Listener[] listeners = new Listener[5];
        for (int i = 0; i < 5; i++) listeners[i] = new Listener();
        app.registerListener(AppEvent.orderState, listeners[0]);
        app.registerDataListener(AppEvent.orderState, listeners[1]);
        app.addListener(AppEvent.orderState, listeners[2]);
        app.addDataSourceListener(AppEvent.orderState, listeners[3]);
        app.addDataListener(AppEvent.orderState, listeners[4]);
        app.registerListener(AppEvent.userinfo, listeners[0]);

        app.postEvent(AppEvent.orderState, "a");
        app.dispatchEvent(AppEvent.orderState);
        Thread poster = new Thread(() -> app.postEvent(AppEvent.userinfo));
        poster.start();
        poster.join();
        TestServer.await(() -> listeners[0].got.size() == 3);
        assertEquals("[orderState=a, orderState=null, userinfo=null]", listeners[0].got.toString());
        for (Listener listener : listeners) assertEquals("orderState=a", listener.got.get(0));

        app.unregisterListener(listeners[0]);
        app.unregisterDataListener(listeners[1]);
        app.removeListener(listeners[2]);
        app.removeDataSourceListener(listeners[3]);
        app.removeDataListener(listeners[4]);
        app.postEvent(AppEvent.orderState, "b");
        app.postEvent(AppEvent.userinfo);
        assertEquals(3, listeners[0].got.size());
        for (int i = 1; i < 5; i++) assertEquals(2, listeners[i].got.size());
    }

    @Test
    public void theLoggedInDriverSurvivesANewApplication() {
        String userId = TestServer.login(app, "13800000001", "secret").getUserInfo().getUserId();

        BaseApplication restarted = new MyApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.getWebApi().isLoggedIn());
        assertEquals(userId, restarted.getData(CarOwnerInfo.class).getUserId());
    }
}
