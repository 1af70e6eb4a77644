/*
 * Checks how a started screen answers two application events sent through
 * BaseApplication.postEvent, with ImagePreviewActivity as the screen and a driver logged in
 * against a BackendServer. A frozen-account event must show its message dialog only while the
 * screen is started, and its OK button must end the session and restart the task. A zero-grab
 * alert offers Cancel, or OK followed by a price dialog whose value is sent to the server. Each
 * test works the dialogs by clicking their buttons and then idling the paused main looper.
 */
package com.pelnovio.xhey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.BaseApplication.AppEvent;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The application events every screen answers, through the message dialogs' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * A new server is started for each test in setUp and stopped in tearDown, so no test sees
     * another test's drivers or orders.
     */
    private BackendServer server;
    private BaseApplication app;
    private ActivityController<ImagePreviewActivity> controller;

    @Before
    public void setUp() {
        // The server starts first because TestServer.start points ServerConfig.baseUrl at it, and
        // the login below goes to that address.
        server = TestServer.start();
        server.addDriver("13800000001", "secret");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        TestServer.login(app, "13800000001", "secret");
        // The login happens before the activity is built, so the screen starts with a session and
        // a stored driver.
        controller = Robolectric.buildActivity(ImagePreviewActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The latest dialog is read before the click, because the click can dismiss it or open a new
     * one, and it is returned so the caller can check its isShowing afterwards.
     */
    private static Dialog click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void frozenAccountIsLoggedOffByTheStartedScreenOnly() {
        // The screen is paused and stopped first, so the event arrives while no screen is started,
        // and the null check shows that no dialog was opened.
        controller.pause().stop();
        app.postEvent(AppEvent.userfrozen);
        assertEquals(null, ShadowDialog.getLatestDialog());

        controller.start().resume();
        app.postEvent(AppEvent.userfrozen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_force_quit),
                ((TextView) dialog.findViewById(R.id.txtViewMessage)).getText().toString());
        click(R.id.btnOK);
        assertFalse(dialog.isShowing());
        // The restart is started from posted work, not during the click, so the test waits for it.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(app.getWebApi().isLoggedIn());
    }

    @Test
    public void orderNobodyTookIsPostedAgainAtTheEnteredPrice() {
        String supplierId = server.addSupplier("Zhang", "13900000002", "Freight Co");
        String orderId = server.addOrder(supplierId, "{\"price\":\"500\"}");
        GoodsOrderInfo order = JsonUtils.fromJson(GoodsOrderInfo.class, "{\"orderId\":\"" + orderId
                + "\",\"price\":\"500\",\"fromfullAddress\":\"A\",\"toFullAddress\":\"B\",\"dicts\":{\"cargoType\":\"02\"}}");

        app.postEvent(AppEvent.zeroGrabAlert, order);
        // Cancel must close the first alert; the same event is then posted again to take the OK
        // path.
        assertFalse(click(R.id.btnCancel).isShowing());
        app.postEvent(AppEvent.zeroGrabAlert, order);
        click(R.id.btnOK);
        // After OK the latest dialog is the price input, prefilled with the order's price of 500.
        EditText price = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text);
        assertEquals("500", price.getText().toString());
        price.setText("650.55");
        click(R.id.btnOK);

        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.msg_post_order_again), ShadowToast.getTextOfLatestToast());
        // For the entered 650.55 the test expects the server to hold "650.5".
        assertEquals("650.5", server.order(orderId).get("price").getAsString());
    }
}
