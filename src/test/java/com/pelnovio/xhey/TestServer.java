package com.pelnovio.xhey;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.entity.TokenInfo;
import com.pelnovio.xhey.server.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for a test, logs in through it, and waits for background work
 * (Robolectric runs the main looper paused).
 */
public final class TestServer {

    private TestServer() {
    }

    /**
     * Starts the stand-in and points ServerConfig.baseUrl at it. Stop it after the test.
     */
    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        ServerConfig.baseUrl = server.getBaseUrl();
        return server;
    }

    /**
     * Idles the main looper until done holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs the driver in through the app's WebApi and stores the session and the driver, as the
     * login screen does.
     */
    public static TokenInfo login(BaseApplication app, String phone, String password) {
        final String[] data = new String[1];
        app.getWebApi().login(phone, password, new ApiCallbacks.ResultCallback<String>() {
            @Override
            public String asDataObject(String json) {
                return json;
            }

            @Override
            public void onSuccessResult(String json) {
                data[0] = json;
            }

            @Override
            public void onFailed(String code, String message) {
                data[0] = "failed: " + code;
            }
        });
        await(() -> data[0] != null);
        TokenInfo token = JsonUtils.fromJson(TokenInfo.class, data[0]);
        if (token == null) throw new AssertionError("login " + data[0]);
        app.getWebApi().setToken(token);
        app.putData(token.getUserInfo());
        return token;
    }
}
