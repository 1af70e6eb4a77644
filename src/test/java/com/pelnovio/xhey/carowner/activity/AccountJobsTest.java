/*
 * Drives launch, login, registration, password reset and logoff through the real screens against a
 * BackendServer that each test starts fresh. Helpers type into fields, click and then idle the
 * paused main looper, advance the clock for delayed work, and wait for screens started from
 * background work. Because other activities are not launched for real, a screen's result is handed
 * back by hand: returnTo passes a finished register or reset screen's result to the login screen.
 * receiveSmsCode requests a code, reads it from the server and broadcasts it as an SMS, so the
 * screen fills in the code itself. Assertions check both the screens and the server, preferences
 * and alarms.
 */
package com.pelnovio.xhey.carowner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.server.BackendServer;
import com.pelnovio.xhey.sms.SmsReceiverTest;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch, account and session jobs, through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One phone number is used by most tests; the server registers it as a driver only where a
     * test calls addDriver.
     */
    private static final String PHONE = "13800000001";

    private BackendServer server;
    private MyApplication app;

    @Before
    public void setUp() {
        // Nothing logs in here: each test signs in through the screens, through TestServer.login,
        // or not at all.
        server = TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so that work the click posted to the main looper runs before the next
     * assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused looper's clock, so delayed tasks such as splash timers and countdowns
     * run without waiting in real time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next screen the activity starts, once its background work has started one. */
    private static Intent next(Activity activity) {
        // Polls because the screen is started from a callback of background work;
        // getNextStartedActivity then takes that record so it is not read again.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Reads the alarms scheduled through the application's AlarmManager; the login and logoff
     * tests count them to check that position reports were scheduled or cancelled.
     */
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Requests the SMS code on the screen; the stand-in's SMS then arrives and fills the field. */
    private void receiveSmsCode(Activity activity, String phone) {
        // The toast shows that the server accepted the request. The button must then be disabled
        // and relabelled for the resend countdown.
        type(activity, R.id.editTextPhone, phone);
        Button button = activity.findViewById(R.id.btnGetVerifyCode);
        click(button);
        String sent = app.getString(R.string.verifycode_send_ok);
        TestServer.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(app.getString(R.string.get_verify_code), button.getText().toString());
        assertFalse(button.isEnabled());
        // The code is read from the server, so the broadcast SMS carries the same code that the
        // later register or reset call is checked against.
        String code = server.smsCode(phone);
        app.sendBroadcast(SmsReceiverTest.sms("【畅行车】您的手机验证码是" + code + "，5分钟内有效"));
        // Idling delivers the broadcast, and the screen's receiver then writes the code into the
        // verify-code field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) activity.findViewById(R.id.editTextVerifyCode)).getText().toString());
    }

    /** Hands the finished screen's result back to the login screen, which then signs in. */
    private static Intent returnTo(LoginActivity login, IntentForResult request, Activity finished) {
        // Waits until the register or reset screen has finished from its own background callback,
        // so its result code and intent are set.
        TestServer.await(finished::isFinishing);
        // Drops the record of the finished screen's own start, so that only the next one is read.
        shadowOf(login).getNextStartedActivity();
        // The request's intent is passed back with the finished screen's result, as the system
        // would deliver it to the login screen.
        shadowOf(login).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        return next(login);
    }

    @Test
    public void launchShowsTheGuideOnceThenEntersByTheLoginState() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Building the welcome screen starts a sound service at once, with the welcome sound
        // resource in "extra.data".
        Intent sound = shadowOf(welcome).getNextStartedService();
        assertEquals("com.pelnovio.action.playsound", sound.getAction());
        assertEquals(R.raw.welcome, sound.getIntExtra("extra.data", 0));
        // The version check must answer before the splash timing matters. After five seconds the
        // flipper shows child 1, the guide.
        TestServer.await(() -> app.getVersionInfo() != null);
        idleFor(5);
        assertEquals(1, ((ViewFlipper) welcome.findViewById(R.id.viewFlipper)).getDisplayedChild());
        View enter = welcome.findViewById(R.id.txtViewEnterNow);
        // The enter button stays hidden until the pager reaches its last page; false jumps there
        // without a smooth scroll.
        assertNotEquals(View.VISIBLE, enter.getVisibility());
        ViewPager pager = welcome.findViewById(R.id.myViewPager1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        click(enter);
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(welcome).getNextStartedActivity()));

        // A later start, logged in, with a newer version: declining it enters without the guide.
        server.addDriver(PHONE, "secret");
        TestServer.login(app, PHONE, "secret");
        // Version 2 is published after the login, so the next launch finds an update and shows its
        // dialog.
        server.publishVersion(2, "2.0", "faster", new byte[] {1});
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestServer.await(() -> app.getVersionInfo().getVersionCode() == 2);
        // Two seconds let the splash offer the update. Cancel declines it, the flipper stays on
        // child 0 with no guide, and a logged-in driver goes to MainActivity.
        idleFor(2);
        click(ShadowDialog.getLatestDialog().findViewById(com.pelnovio.xhey.R.id.btnCancel));
        assertEquals(0, ((ViewFlipper) welcome.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals(MainActivity.class.getName(), screen(shadowOf(welcome).getNextStartedActivity()));
    }

    @Test
    public void loginStoresTheSessionSchedulesReportsAndOpensMain() {
        server.addDriver(PHONE, "secret");
        // Existing reports are cancelled first, so the single alarm checked below can only come
        // from this login.
        app.cancelPositionReport();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextPhone, PHONE);
        type(login, R.id.editTextPassword, "secret");
        // Showing the password keeps it a text field.
        click(login.findViewById(R.id.imgViewPswLook));
        // With the password shown, the field's input type must be plain text with the
        // visible-password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.editTextPassword)).getInputType());
        click(login.findViewById(R.id.btnLogin));
        assertEquals(MainActivity.class.getName(), screen(next(login)));
        assertTrue(app.getWebApi().isLoggedIn());
        // The session, the stored driver's userId, the saved phone and one report-position alarm
        // must all follow a successful login.
        assertEquals(server.driver(PHONE).get("userId").getAsString(), app.getData(CarOwnerInfo.class).getUserId());
        assertEquals(PHONE, app.getPreferences().getString("user.phone", null));
        assertEquals(1, alarms().size());
        assertEquals("com.pelnovio.action.report.position",
                shadowOf(alarms().get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndRegistersAnUnknownPhone() {
        server.addDriver(PHONE, "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextPhone, PHONE);
        // With no password, the check fails before any request is made: a toast appears and no
        // progress dialog is opened.
        click(login.findViewById(R.id.btnLogin));
        assertEquals(app.getString(R.string.input_psw_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.editTextPassword, "wrong");
        click(login.findViewById(R.id.btnLogin));
        // The progress dialog closes when the server answers; the server's own message is then
        // shown as a toast.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getWebApi().isLoggedIn());

        // An unknown phone sends the user to registration for a result, with the typed number in
        // "extra_data".
        type(login, R.id.editTextPhone, "13900000009");
        click(login.findViewById(R.id.btnLogin));
        TestServer.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), screen(register.intent));
        assertEquals("13900000009", register.intent.getStringExtra("extra_data"));
    }

    @Test
    public void registerWithAnSmsCodeThenTheNewDriverIsSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The title bar's right button opens registration for a result, and that request is kept
        // so returnTo can answer it.
        click(login.findViewById(com.pelnovio.xhey.R.id.btn_title_bar_right_pressed_selector));
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
        receiveSmsCode(register, "13800000002");
        // The resend countdown runs out after a minute.
        Button getCode = register.findViewById(R.id.btnGetVerifyCode);
        // Sixty seconds of looper time end the countdown. The wait then covers any last tick
        // posted after that time.
        idleFor(60);
        TestServer.await(getCode::isEnabled);
        assertEquals(app.getString(R.string.get_verify_code), getCode.getText().toString());

        type(register, R.id.editTextPassword, "secret2");
        click(register.findViewById(R.id.btnRegister));
        Intent next = returnTo(login, request, register);
        assertEquals(PersonalInfoActivity.class.getName(), screen(next));
        // A newly registered driver is sent to PersonalInfoActivity with the "new.man" action and
        // is already signed in as the server's new user.
        assertEquals("new.man", next.getAction());
        assertEquals(server.driver("13800000002").get("userId").getAsString(),
                app.getData(CarOwnerInfo.class).getUserId());
    }

    @Test
    public void resetThePasswordWithAnSmsCodeThenSignInWithTheNewOne() {
        server.addDriver(PHONE, "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.txtViewResetPsw));
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class, request.intent).setup().get();
        receiveSmsCode(reset, PHONE);
        type(reset, R.id.editTextPassword, "newsecret");
        click(reset.findViewById(R.id.btnConfirm));
        // After the reset, the login screen signs in with the new password, and the new password
        // stays in its field.
        assertEquals(MainActivity.class.getName(), screen(returnTo(login, request, reset)));
        assertTrue(app.getWebApi().isLoggedIn());
        assertEquals("newsecret", ((EditText) login.findViewById(R.id.editTextPassword)).getText().toString());
    }

    @Test
    public void logoffFromTheSettingsEndsTheSessionAndShowsTheLoginScreen() {
        server.addDriver(PHONE, "secret");
        TestServer.login(app, PHONE, "secret");
        app.getPreferences().edit().putInt("KEY_VERSION_CODE", 1).commit();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btnLogoff));
        // The logoff confirmation dialog is the latest one shown, and its OK button ends the
        // session.
        click(ShadowDialog.getLatestDialog().findViewById(com.pelnovio.xhey.R.id.btnOK));
        Intent restart = next(setting);
        assertFalse(app.getWebApi().isLoggedIn());
        // Logoff must clear the stored driver and cancel the scheduled report alarms, as well as
        // the session.
        assertNull(app.getData(CarOwnerInfo.class));
        assertTrue(alarms().isEmpty());

        // The restart intent rebuilds the welcome screen. With nobody logged in, it leads to
        // LoginActivity after two seconds.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        idleFor(2);
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(welcome).getNextStartedActivity()));
    }
}
