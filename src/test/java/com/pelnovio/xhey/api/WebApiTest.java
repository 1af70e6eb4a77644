/*
 * Checks WebApi's threading and result handling against a BackendServer. A Recorder callback notes
 * whether the JSON was parsed on the main looper and whether the result was delivered there. Login
 * is expected to parse in the background and deliver on the main thread. Adding a common address
 * is expected to return only the new address id as plain text.
 */
package com.pelnovio.xhey.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.RegionInfo;
import com.pelnovio.xhey.entity.TokenInfo;
import com.pelnovio.xhey.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebApiTest {

    private BackendServer server;
    private WebApi webApi;

    /** Records what reached it and on which threads. */
    static class Recorder extends ApiCallbacks.ResultCallback<String> {
        String data;
        String code;
        String message;
        boolean parsedOnMain;
        boolean deliveredOnMain;

        @Override
        public String asDataObject(String text) {
            // Compares against the main looper to tell parsing on a background thread apart from
            // parsing on the main thread.
            parsedOnMain = Looper.myLooper() == Looper.getMainLooper();
            return text;
        }

        @Override
        public void onSuccessResult(String result) {
            deliveredOnMain = Looper.myLooper() == Looper.getMainLooper();
            data = result;
        }

        @Override
        public void onFailed(String code, String message) {
            deliveredOnMain = Looper.myLooper() == Looper.getMainLooper();
            this.code = code;
            this.message = message;
        }

        Recorder await() {
            // Either outcome ends the wait. A failure reported with a null code would not end it,
            // and TestServer.await then fails after ten seconds.
            TestServer.await(() -> data != null || code != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        server.addDriver("13800000001", "secret");
        webApi = ((BaseApplication) RuntimeEnvironment.getApplication()).getWebApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dataIsParsedInTheBackgroundAndDeliveredOnTheMainThread() {
        Recorder login = new Recorder();
        webApi.login("13800000001", "secret", login);
        login.await();
        // Together with the next line, this requires parsing off the main thread and delivery on
        // it.
        assertFalse(login.parsedOnMain);
        assertTrue(login.deliveredOnMain);
        String userId = server.driver("13800000001").get("userId").getAsString();
        assertTrue(login.data, login.data.contains("\"userId\":\"" + userId + "\""));

        // Scalar data arrives as plain text: the new address id.
        webApi.setToken(JsonUtils.fromJson(TokenInfo.class, login.data));
        AddressInfo address = new AddressInfo();
        RegionInfo province = new RegionInfo();
        province.setCode("440000");
        province.setName("广东省");
        address.setProvince(province);
        Recorder add = new Recorder();
        webApi.addCommonAddress(address, userId, 0, add);
        add.await();
        // The id delivered must equal the id of the first address the server stored for this user.
        // The next check rules out an empty id.
        assertEquals(server.commonAddresses(userId).get(0).get("addressId").getAsString(), add.data);
        assertNotEquals("", add.data);
    }
}
