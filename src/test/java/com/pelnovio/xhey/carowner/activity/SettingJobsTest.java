/*
 * Drives the settings screens under Robolectric against a local test backend. Each test starts the
 * backend, registers one driver and logs the app in as that driver. It then builds a screen,
 * clicks its views and checks what results: stored preferences, started services and activities,
 * toasts, dialogs and locally stored rows. Clicks go through a helper that drains the main looper,
 * so work a click posts has run before the asserts. List views are measured and laid out by hand
 * so that their rows exist.
 */
package com.pelnovio.xhey.carowner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.IssueInfo;
import com.pelnovio.xhey.server.BackendServer;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Phone used both for the backend account and for the app login in setUp.
     */
    private static final String PHONE = "13800000010";

    private BackendServer server;
    private BaseApplication app;

    @Before
    public void setUp() {
        // Order matters: the driver must exist on the backend before the app logs in with the same
        // phone and password.
        server = TestServer.start();
        server.addDriver(PHONE, "secret");
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        TestServer.login(app, PHONE, "secret");
    }

    @After
    public void tearDown() {
        // Stops the backend this test started.
        server.stop();
    }

    private static void click(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's layout; the idle that
        // follows runs everything the click queued on the main looper, so services, activities or
        // preferences it triggers are visible to the next assert.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sound the next started service is asked to play. */
    private int nextSound() {
        // Pops the oldest queued service start, so each call consumes one; it must be a play-sound
        // request, and the sound id comes from its int extra, 0 if absent.
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(BGService.ACTION_PLAY_SOUND, sound.getAction());
        return sound.getIntExtra(BGService.EXTRA_DATA, 0);
    }

    @Test
    public void theModeSwitchIsStoredPlayedAndFollowedAndEachRowOpensItsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The mode box starts checked; the first click below moves the mode to busy.
        assertTrue(((CheckBox) activity.findViewById(R.id.imgViewClearPhone)).isChecked());
        click(activity, R.id.viewGrpCheckBox);
        // The click stores the new mode under run.model and asks the service to play the busy cue.
        assertEquals("busy", app.getPreferences().getString("run.model", ""));
        assertEquals(R.raw.run_model_busy, nextSound());
        // While busy a pushed order goes to no announcer.
        app.sendBroadcast(new Intent("com.pelnovio.message.receive").setPackage(app.getPackageName())
                .putExtra("msg.value", "{\"type\":\"10000\",\"content\":\"{\\\"orderId\\\":\\\"O1\\\"}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // peek does not consume, and null here means the push queued no service start at all.
        assertNull(shadowOf(app).peekNextStartedService());
        // A second click toggles back to idle and plays the idle cue.
        click(activity, R.id.viewGrpCheckBox);
        assertEquals("idle", app.getPreferences().getString("run.model", ""));
        assertEquals(R.raw.run_model_idle, nextSound());

        // Parallel arrays: row i must start screens[i]; getNextStartedActivity consumes each
        // start, so every pass checks only what its own click launched.
        int[] rows = {R.id.viewGrpFeedback, R.id.viewGrpHelp, R.id.viewGrpAbout, R.id.viewGrpUseProtocol};
        Class<?>[] screens = {FeedbackActivity.class, QuestionHelpActiviy.class, AboutActiviy.class,
                UseProtocolActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theScreenStaysOnWhileAScreenShows() {
        // setup runs create, start and resume; the lock is expected to be held once resumed and
        // released by pause.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        // getLatestWakeLock returns the most recently created lock, which here is the screen's.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause();
        assertFalse(lock.isHeld());
    }

    @Test
    public void theVersionRowSaysWhenNoneIsNewerAndOffersANewerOne() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.viewGrpVersion);
        // The update check answers asynchronously, so the test polls for the toast; with no
        // version published it carries the no-update string.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(com.pelnovio.xhey.R.string.update_result_no), ShadowToast.getTextOfLatestToast());

        // The download and the installer from here on: UpdateHelperTest.
        server.publishVersion(2, "2.0", "faster", new byte[] {7, 8, 9});
        // With version 2 published the same row shows a dialog instead, and the app's stored
        // version info now carries code 2.
        click(activity, R.id.viewGrpVersion);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, app.getVersionInfo().getVersionCode());
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Button submit = activity.findViewById(R.id.btnSubmit);
        // Submit stays disabled while the text field is empty.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.eidtText1)).setText(" Late loading at Hefei ");
        submit.performClick();
        // The screen finishes once the feedback was accepted, so waiting for isFinishing waits for
        // the backend's reply.
        TestServer.await(activity::isFinishing);
        // The backend records the text trimmed: the spaces around it are gone.
        assertEquals("Late loading at Hefei", server.feedback().get(0).get("content").getAsString());
        assertEquals(app.getString(R.string.feedback_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpListsTheServersQuestionsStoresThemAndOpensAnAnswer() {
        server.addIssue("How do I grab an order?", "Tap grab on the order card.");
        server.addIssue("When am I paid?", "As the order's settle way says.");
        QuestionHelpActiviy activity = Robolectric.buildActivity(QuestionHelpActiviy.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandableListView1);
        // Questions load asynchronously; the wait ends once both backend issues are groups in the
        // adapter.
        TestServer.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // The same two questions are also saved as IssueInfo rows in the local database.
        assertEquals(2, FinalDb.create(app, false).findAll(IssueInfo.class).size());

        // A list view creates no child views until it is measured and laid out.
        layout(list);
        // Clicking group 0 expands it; after the second layout, child 1 is that group's answer row
        // directly below its question.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        layout(list);
        TextView answer = list.getChildAt(1).findViewById(R.id.txtViewComment);
        assertEquals("Tap grab on the order card.", answer.getText().toString());
    }

    private static void layout(View view) {
        // EXACTLY specs force a 480 by 800 size whatever the content, and layout at the origin
        // then lets a list create its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void aboutAndTheUseProtocolPageShow() throws Exception {
        AboutActiviy about = Robolectric.buildActivity(AboutActiviy.class).setup().get();
        // The About screen shows its own title in the shared title bar.
        assertEquals(app.getString(R.string.setting_about), ((TextView) about.findViewById(
                com.pelnovio.xhey.R.id.tv_title_bar_title)).getText().toString());

        UseProtocolActivity protocol = Robolectric.buildActivity(UseProtocolActivity.class).setup().get();
        // The protocol page is loaded from the app's assets through a file URL.
        String url = shadowOf((WebView) protocol.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol/index.html", url);
        // read() returns -1 only at end of stream, so this checks that the asset exists and has at
        // least one byte.
        assertTrue(protocol.getAssets().open("protocol/index.html").read() != -1);
    }
}
