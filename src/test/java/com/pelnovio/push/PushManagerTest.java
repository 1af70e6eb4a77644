/*
 * Runs the push pipeline end to end against a local test server. A driver logs in, a push is
 * queued, and PushManager.init starts delivery. Each queued push must then appear as exactly one
 * broadcast, with the push stored as JSON in the msg.value extra.
 */
package com.pelnovio.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.server.BackendServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void queuedPushesReachPushMsgReceiversBroadcastOnce() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        BackendServer server = TestServer.start();
        try {
            String driverId = server.addDriver("13800000001", "secret");
            TestServer.login(app, "13800000001", "secret");
            server.queuePush(driverId, "10002", "new supplier");
            PushManager.init(app);
            TestServer.await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
            // This refresh runs with nothing new queued. If it broadcast the first push again,
            // sent.get(1) would hold type 10002 and the last assert would fail.
            PushManager.refresh(app);
            // A push with empty content must still produce its own broadcast.
            server.queuePush(driverId, "10001", "");
            PushManager.refresh(app);
            TestServer.await(() -> shadowOf(app).getBroadcastIntents().size() == 2);

            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals("com.pelnovio.message.receive", sent.get(0).getAction());
            // The broadcast must be limited to the app's own package.
            assertEquals(app.getPackageName(), sent.get(0).getPackage());
            JsonObject push = JsonParser.parseString(sent.get(0).getStringExtra("msg.value")).getAsJsonObject();
            assertEquals("10002", push.get("type").getAsString());
            assertEquals("new supplier", push.get("content").getAsString());
            assertEquals("10001", JsonParser.parseString(sent.get(1).getStringExtra("msg.value"))
                    .getAsJsonObject().get("type").getAsString());
        } finally {
            server.stop();
        }
    }
}
