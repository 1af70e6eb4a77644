/*
 * Tests two services of the application object: its event bus, and keeping a logged-in session
 * across a new application instance. Before each test a local server starts with one registered
 * driver, so login can succeed, and after each test it stops.
 */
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
            // Recording key=value strings lets a whole delivery sequence be compared as one list
            // string.
            got.add(key + "=" + value);
        }
    }

    @Test
    public void theBusDeliversToEveryListenerUntilRemoved() throws Exception {
        Listener[] listeners = {new Listener(), new Listener()};
        for (Listener listener : listeners) app.registerListener(AppEvent.orderState, listener);
        app.registerListener(AppEvent.userinfo, listeners[0]);

        app.postEvent(AppEvent.orderState, "a");
        // Posting without a value delivers null, which is recorded as orderState=null.
        app.postEvent(AppEvent.orderState);
        // Posts from a background thread. The await below gives delivery time to finish, whichever
        // thread it runs on.
        Thread poster = new Thread(() -> app.postEvent(AppEvent.userinfo));
        poster.start();
        poster.join();
        // listeners[0] is registered for both events, so it expects three entries. listeners[1] is
        // registered only for orderState, so it expects two.
        TestServer.await(() -> listeners[0].got.size() == 3);
        assertEquals("[orderState=a, orderState=null, userinfo=null]", listeners[0].got.toString());
        assertEquals("orderState=a", listeners[1].got.get(0));

        // unregisterListener takes only the listener, and the counts below expect one call to stop
        // every event it was registered for.
        for (Listener listener : listeners) app.unregisterListener(listener);
        app.postEvent(AppEvent.orderState, "b");
        app.postEvent(AppEvent.userinfo);
        assertEquals(3, listeners[0].got.size());
        assertEquals(2, listeners[1].got.size());
    }

    @Test
    public void theLoggedInDriverSurvivesANewApplication() {
        String userId = TestServer.login(app, "13800000001", "secret").getUserInfo().getUserId();

        // A fresh MyApplication attached to the same base context stands in for a restart. After
        // onCreate it must report the session as logged in and return the same driver.
        BaseApplication restarted = new MyApplication();
        // attach is not public, so it is called through reflection, as the framework would call it
        // before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.getWebApi().isLoggedIn());
        assertEquals(userId, restarted.getData(CarOwnerInfo.class).getUserId());
    }
}
