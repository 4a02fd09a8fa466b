package com.teltenex.kof98;

import static com.teltenex.kof98.MainLooper.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teltenex.kof2001.R;
import com.teltenex.kof98.settings.SettingsStore;
import com.teltenex.kof98.util.FreeSkillStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingUpdateActivityTest {
    /**
     * 21 ASCII characters repeated 100 times, which gives 2100 bytes. The install test compares
     * the downloaded file with it byte for byte.
     */
    static final byte[] APK = "a new apk, 2 KB long ".repeat(100).getBytes(StandardCharsets.UTF_8);
    SettingUpdateActivity activity;
    HttpServer server;
    final File apk = new File(FreeSkillStore.apkPath);

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        SettingsStore.reset();
        apk.delete();
        // Recreating the parent directory lets a download write the file even when no earlier test
        // created it.
        apk.getParentFile().mkdirs();
        activity = Robolectric.buildActivity(SettingUpdateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stopping with no delay frees port 18080 for the next test's server. Tests that never
            // call serve leave server null.
            server.stop(0);
        }
    }

    /** The update server on this machine: its reply, and the apk unless apkFound is false. */
    void serve(boolean forced, boolean apkFound) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        // The second line is the literal true or false, which UpdateInfoFetcher turns into forced
        // through Boolean.parseBoolean.
        String reply = "2\n" + forced + "\n新版本：更流畅\nhttp://127.0.0.1:18080/kof2001.apk\n";
        respond("/update.txt", 200, reply.getBytes(StandardCharsets.UTF_8));
        // With apkFound false the same body is still sent, but with status 404, so only the status
        // tells the client the download failed.
        respond("/kof2001.apk", apkFound ? 200 : 404, APK);
        server.start();
    }

    void respond(String path, int status, byte[] body) {
        server.createContext(path, exchange -> {
            // The content length is fixed to the body size before writing, and closing the
            // response stream ends the exchange.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    AlertDialog updateDialog() throws Exception {
        activity.findViewById(R.id.update_content).performClick();
        // The dialog appears only after UpdateInfoFetcher's thread has finished, so it may not
        // exist yet when performClick returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static boolean hasCancel(AlertDialog dialog) {
        // Reads AlertDialog's internal controller by reflection. Its negative-button message is
        // set only when a cancel button was added, which tells a forced dialog from an optional
        // one.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "mAlert"), "mButtonNegativeMessage") != null;
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's click queued on the main looper before the test checks
        // the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsCurrentVersionFromPackageInfo() {
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.update_curr_version_num)).getText().toString());
    }

    @Test
    public void checkVersionHandsToSdkUpdateCheck() {
        activity.findViewById(R.id.update_check_version).performClick();
        assertTrue(ShadowLog.getLogsForTag("SdkProxy").stream().anyMatch(log -> log.msg.equals("checkUpdate")));
    }

    @Test
    public void updateContentShowsForcedDialogWhoseConfirmDownloads() throws Exception {
        serve(true, true);
        AlertDialog dialog = updateDialog();
        assertEquals("新版本：更流畅", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A forced update must offer no way to decline.
        assertFalse(hasCancel(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming starts the download in the background, so the test polls until the apk file
        // exists.
        waitFor(apk::exists);
    }

    @Test
    public void optionalDialogCancelledDownloadsNothing() throws Exception {
        serve(false, true);
        AlertDialog dialog = updateDialog();
        assertTrue(hasCancel(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // 200 ms of real time plus an idle gives any download that started a chance to show up,
        // before asserting that nothing was written or launched.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateVersionDownloadsApkAndStartsItsInstall() throws Exception {
        serve(false, true);
        // No dialog button is pressed in this test; the click alone leads to the download and the
        // install request.
        activity.findViewById(R.id.update_version).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install request is a VIEW intent with the apk MIME type, and its data path is the
        // downloaded file.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // The success toast comes separately, so the test waits for it as well.
        waitFor(() -> "恭喜您更新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerToastsAndDoesNothingElse() throws Exception {
        // With no serve() call nothing listens on the port, so the fetch fails and the toast from
        // InfoFailedTask appears, with no dialog and no download.
        activity.findViewById(R.id.update_version).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("获取更新信息失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(apk.exists());
    }

    @Test
    public void apkNotFoundShowsFailureToast() throws Exception {
        serve(false, false);
        activity.findViewById(R.id.update_version).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // A dialog was created during the attempt but has been dismissed by the time the toast
        // shows. No file is kept and no install starts.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(apk.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStripShowsUpdateGuide() {
        activity.findViewById(R.id.update_back).performClick();
        // The back strip swaps the info panel for the guide panel, and the info layout is hidden
        // with INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_guide_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.update_info_layout).getVisibility());
    }
}
