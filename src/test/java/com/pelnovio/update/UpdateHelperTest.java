/*
 * Tests UpdateHelper with a local test server and Robolectric shadows. If the server has nothing
 * newer, the user sees a no-update toast and no dialog. After a newer version is published, a
 * dialog appears, and confirming it downloads the file, starts a view intent on the saved file and
 * posts a done notification. The second test declines the dialog: the UpgradeListener is called
 * and, with the checkbox ticked, false is stored under alert_update_dialog.
 */
package com.pelnovio.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.BaseApplication.VersionInfo;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.TestServer;
import com.pelnovio.xhey.callback.UpgradeListener;
import com.pelnovio.xhey.server.BackendServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * setup takes the activity through create, start and resume, so it can host the dialogs shown
     * below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void offersOnlyANewerVersionAndInstallsItsFile() throws Exception {
        BackendServer server = TestServer.start();
        try {
            // This first helper, built with true, only serves to load app.getVersionInfo before
            // the checks below. Nothing is asserted about its own output.
            new UpdateHelper(activity, true, app.getWebApi()).checkUpdate();
            TestServer.await(() -> app.getVersionInfo() != null);
            // The asserts below expect this helper, built with false, to show the no-update toast
            // and no dialog when nothing newer exists.
            UpdateHelper helper = new UpdateHelper(activity, false, app.getWebApi());
            helper.checkUpdate();
            TestServer.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.update_result_no), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            // Three arbitrary bytes are enough to check that the installed file is exactly what
            // was published.
            byte[] apk = {1, 2, 3};
            server.publishVersion(2, "2.0", "faster", apk);
            helper.checkUpdate();
            TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
            // The newer check must also replace the stored version info with version code 2.
            assertEquals(2, app.getVersionInfo().getVersionCode());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
            TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent's data path must point to a readable local file that holds the
            // published bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only the first posted notification is checked, and it must carry the download-done
            // title.
            assertEquals(app.getString(R.string.download_apk_done),
                    shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void decliningTellsTheListenerAndCanSilenceTheLaunchOffer() {
        final boolean[] cancelled = new boolean[1];
        UpdateHelper helper = new UpdateHelper(activity, true, app.getWebApi());
        helper.setUpgradeListener(new UpgradeListener() {
            @Override
            public void onUpgradeCancel() {
                cancelled[0] = true;
            }
        });
        // The dialog gets a VersionInfo parsed straight from JSON, so this test needs no server.
        helper.showUpdateDialog(JsonUtils.fromJson(VersionInfo.class, "{\"versionCode\":2,\"versionName\":\"2.0\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(true);
        dialog.findViewById(R.id.btnCancel).performClick();
        // Runs any work the click posted to the main thread, so the listener call and the
        // preference write can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, cancelled[0]);
        // The default of true makes this assert fail if the key was never written.
        assertFalse(app.getPreferences().getBoolean("alert_update_dialog", true));
    }
}
