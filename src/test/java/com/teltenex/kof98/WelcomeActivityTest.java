/*
 * Robolectric tests of WelcomeActivity's first-run guide, copying ROM files to external storage
 * and loading the game, sound button and background music, payment dialog in front of the start
 * button, and double back-press exit. setUp resets static state that outlives an activity (the
 * BackgroundMusicManager singleton, WelcomeActivity.backgroundHandler,
 * Kof97Application.isGameLoaded and the payment answer) so one test's leftovers cannot reach the
 * next. launch() builds and resumes a new activity and idles the main looper, and
 * launchPastGuide() also taps the guide away. Work that finishes on other threads is awaited with
 * MainLooper.waitFor.
 */
package com.teltenex.kof98;

import static com.teltenex.kof98.MainLooper.idle;
import static com.teltenex.kof98.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.skymobi.free.FreePayment;
import com.teltenex.kof2001.R;
import com.teltenex.kof98.data.SkillPrefs;
import com.teltenex.kof98.settings.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    ActivityController<WelcomeActivity> controller;
    WelcomeActivity activity;
    @Rule
    public final EngineOutput engine = new EngineOutput();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        SettingsStore.reset();
        BackgroundMusicManager.getInstance().releaseMusic();
        WelcomeActivity.backgroundHandler = null;
        Kof97Application.isGameLoaded = false;
        // Payment starts out unpaid in every test. payYesPaidRecordsPaymentAndStartsGame switches
        // it to paid only once the dialog is up.
        FreePayment.answerPaidForTest(false);
    }

    void launch() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        activity = controller.get();
        // Runs startup work posted to the main looper, so the views reflect onCreate and onResume
        // before the test reads them.
        idle();
    }

    void launchPastGuide() {
        launch();
        // Tapping the guide is what moves past it; without the tap the start screen stays hidden.
        activity.findViewById(R.id.first_guide).performClick();
        idle();
    }

    boolean soundOff() {
        // Reads the stored preference directly, so the test checks what was saved rather than what
        // the view shows.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("login_sound_off", false);
    }

    int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsFirstRunGuideOverStartScreen() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_guide).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.welcome_main).getVisibility());
    }

    @Test
    public void romsAreCopiedToSdCardThenGameIsLoaded() throws Exception {
        launch();
        // Copying and loading run off the main thread, so waitFor polls until the application flag
        // says the game is loaded.
        waitFor(() -> Kof97Application.isGameLoaded);
        File dir = new File(Environment.getExternalStorageDirectory(), "doudou_kof2001");
        File rom = new File(dir, "kof2001.zip");
        // The copy on external storage must be exactly as long as the bundled asset, and the
        // engine must be told that file's path.
        assertEquals(activity.getAssets().open("kof2001.zip").readAllBytes().length, rom.length());
        assertTrue(new File(dir, "neogeo.zip").exists());
        assertTrue(engine.toString().contains("engine: loadGame rom=" + rom.getPath()));
    }

    @Test
    public void noSdCardShowsErrorDialogWhoseButtonEndsTheScreen() {
        // With external storage reported as removed, startup shows an error dialog instead of
        // copying, and its positive button finishes the activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideTapShowsMainViewStoresFlagAndStartsMusic() {
        launchPastGuide();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_guide).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_main).getVisibility());
        // The flag is stored as false after the first tap. Reading it with a default of true means
        // an install without the flag shows the guide.
        assertFalse(activity.prefs.getBoolean("first_guide_is_first", true));
        assertTrue(BackgroundMusicManager.getInstance().player.isPlaying());

        // After destroying and launching again, the stored flag skips the guide, so the main view
        // is visible at once.
        controller.pause().stop().destroy();
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_main).getVisibility());
    }

    @Test
    public void soundButtonFlipsSettingImageAndMusic() {
        launchPastGuide();
        BackgroundMusicManager music = BackgroundMusicManager.getInstance();
        // The first click turns sound off: the preference becomes true, the off image is shown and
        // the music stops playing.
        activity.soundButton.performClick();
        assertTrue(soundOff());
        assertEquals(R.drawable.home_sound_off, imageOf(R.id.login_sound));
        assertFalse(music.player.isPlaying());

        activity.soundButton.performClick();
        // Turning sound back on is checked only after 10 ms of looper time, so the preference, the
        // on2 image and playback are read after queued work has run.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(soundOff());
        assertEquals(R.drawable.home_sound_on2, imageOf(R.id.login_sound));
        assertTrue(music.player.isPlaying());
    }

    @Test
    public void musicPlaysOnceThenLoopsAndFollowsTheScreen() {
        launchPastGuide();
        BackgroundMusicManager music = BackgroundMusicManager.getInstance();
        // After 1100 ms of looper time the first player is gone and backupPlayer is playing.
        // Another 1100 ms finds it still playing, so it loops instead of ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(music.player);
        assertTrue(music.backupPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(music.backupPlayer.isPlaying());

        // The music follows the activity: pausing stops it and resuming starts it again.
        controller.pause();
        assertFalse(music.backupPlayer.isPlaying());
        controller.resume();
        assertTrue(music.backupPlayer.isPlaying());
    }

    @Test
    public void unpaidStartAndScreenTapShowPayDialogButNotDuringGuide() {
        launch();
        // While the guide is showing, a tap on the screen opens no pay dialog.
        activity.findViewById(R.id.welcome_layout).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.first_guide).performClick();
        activity.findViewById(R.id.welcome_layout).performClick();
        Dialog tapDialog = ShadowDialog.getLatestDialog();
        assertTrue(tapDialog.isShowing());
        // Cancel dismisses the dialog without starting anything. The start button then shows a
        // dialog again, and no activity starts while payment is unpaid.
        tapDialog.findViewById(R.id.pay_cancel).performClick();
        assertFalse(tapDialog.isShowing());

        activity.findViewById(R.id.btn_start_game).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payYesUnpaidReportsFailureAndKeepsDialog() {
        launchPastGuide();
        activity.findViewById(R.id.btn_start_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pay_yes).performClick();
        assertTrue(dialog.isShowing());
        // Confirming while the answer is unpaid keeps the dialog open, leaves the stored pay
        // status at 0 and logs a line beginning "data point 7" under the SDK's log tag.
        assertEquals(0, SkillPrefs.getPayStatus());
        assertTrue(ShadowLog.getLogsForTag("FreeSkySdk").stream()
                .anyMatch(log -> log.msg.startsWith("data point 7 ")));
    }

    @Test
    public void payYesPaidRecordsPaymentAndStartsGame() throws Exception {
        launchPastGuide();
        waitFor(() -> Kof97Application.isGameLoaded);
        activity.findViewById(R.id.btn_start_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The answer switches to paid after the dialog is showing and before confirming, so the
        // result is read when pay_yes is clicked.
        FreePayment.answerPaidForTest(true);
        dialog.findViewById(R.id.pay_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, SkillPrefs.getPayStatus());
        assertEquals(GameControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidStartWaitsWithProgressBarUntilGameIsLoaded() throws Exception {
        launchPastGuide();
        waitFor(() -> Kof97Application.isGameLoaded);
        // The flag is cleared again after the real load so the test decides when the game counts
        // as loaded. is_pay is set to 1 directly, so the start button skips the pay dialog.
        Kof97Application.isGameLoaded = false;
        SkillPrefs.getEditor().putInt("is_pay", 1).commit();
        activity.findViewById(R.id.btn_start_game).performClick();
        idle();
        // Paid but not yet loaded: the progress bar shows and no activity starts.
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Once the flag is set, waitFor idles until the game screen has been started and the bar
        // is hidden again.
        Kof97Application.isGameLoaded = true;
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(View.INVISIBLE, activity.loadingBar.getVisibility());
        assertEquals(GameControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceToastsAndRearmsBackTwiceExits() {
        launchPastGuide();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 1600 ms after the first press the pending exit has lapsed, so the next press counts as a
        // first press again and only the one after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpButtonOpensHelpScreen() {
        launchPastGuide();
        activity.findViewById(R.id.setting).performClick();
        assertEquals(HelpTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
