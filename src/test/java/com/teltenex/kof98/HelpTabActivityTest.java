/*
 * Robolectric tests of HelpTabActivity's three tabs, its swipe navigation and its feedback form.
 * setUp gives each test a newly created and resumed activity together with its feedback EditText.
 * Tab icons and backgrounds are checked by the resource id each Drawable was created from, through
 * resourceOf. Swipes are built by fling from three synthetic touch events sent to the activity
 * itself.
 */
package com.teltenex.kof98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HelpTabActivityTest {
    HelpTabActivity activity;
    EditText feedback;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        SettingsStore.reset();
        // setup() runs create, start and resume, so the tab host and its listeners exist before
        // any test acts.
        activity = Robolectric.buildActivity(HelpTabActivity.class).setup().get();
        feedback = activity.findViewById(R.id.feed_back_content);
    }

    static int resourceOf(Drawable drawable) {
        // Robolectric records which resource a Drawable was loaded from, so tests compare ids
        // instead of pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    void fling(int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        // Sends a down, a move at the midpoint 20 ms later and an up 40 ms later, all at y 200.
        // For example, fling(400, 100) travels 300 px to the left in 40 ms, which the tests expect
        // to move to the next tab.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void threeTabsWithIconsThatFollowTheCurrentTab() {
        // Tab 0 starts as the current tab, so its text icon is the _cur variant. After the switch,
        // tab 0 falls back to the plain icon and background while tab 1 takes the _cur pair.
        assertEquals(3, activity.tabHost.getTabWidget().getTabCount());
        assertEquals(R.drawable.help_gameintroduce_text_cur, resourceOf(activity.tabIndicators[0].getDrawable()));
        activity.tabHost.setCurrentTab(1);
        assertEquals(R.drawable.help_gameintroduce_text, resourceOf(activity.tabIndicators[0].getDrawable()));
        assertEquals(R.drawable.help_tab_bg, resourceOf(activity.tabIndicators[0].getBackground()));
        assertEquals(R.drawable.help_userservice_text_cur, resourceOf(activity.tabIndicators[1].getDrawable()));
        assertEquals(R.drawable.help_tab_bg_cur, resourceOf(activity.tabIndicators[1].getBackground()));
    }

    @Test
    public void flingSwitchesTabsAndWrapsAround() {
        // Trace from tab 0: a leftward fling goes to 1, a rightward one back to 0, another
        // rightward one wraps to 2, and a leftward fling from 2 wraps to 0. The activity's
        // currentTab is checked alongside the tab host so the two stay in step.
        fling(400, 100);
        assertEquals(1, activity.tabHost.getCurrentTab());
        fling(100, 400);
        assertEquals(0, activity.tabHost.getCurrentTab());
        fling(100, 400);
        assertEquals(2, activity.currentTab);
        assertEquals(2, activity.tabHost.getCurrentTab());
        // The update tab's content shows the installed version name, which is 1.0 here.
        assertEquals("1.0", ((TextView) activity.tabHost.getCurrentView().findViewById(R.id.update_curr_version_num)).getText().toString());
        assertEquals(R.drawable.help_update_text_cur, resourceOf(activity.tabIndicators[2].getDrawable()));
        fling(400, 100);
        assertEquals(0, activity.tabHost.getCurrentTab());
    }

    @Test
    public void feedbackOverHundredCharactersIsCutWithToast() {
        // The box keeps only the first 100 of the 120 characters set at once and shows the
        // length-limit toast.
        feedback.setText("反".repeat(120));
        assertEquals(100, feedback.getText().length());
        assertEquals(activity.getString(R.string.setting_feed_back_max_length_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackOnlyToasts() {
        // With the box empty, the commit only toasts and no wait dialog is ever created.
        activity.findViewById(R.id.feed_back_commit).performClick();
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackIsSubmittedThenBoxClearedWithThanks() throws Exception {
        feedback.setText("摇杆很好用");
        activity.findViewById(R.id.feed_back_commit).performClick();
        // The submission finishes through work queued on the main looper, so the looper is idled
        // first. By then the wait dialog has been shown and dismissed again.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        // The text lands in feedback.txt in the app's files directory, followed by a newline.
        assertEquals("摇杆很好用\n", Files.readString(new File(activity.getFilesDir(), "feedback.txt").toPath()));
        assertEquals("", feedback.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的反馈已提交"));
    }

    @Test
    public void failedSubmissionToastsNetworkErrorAndKeepsText() {
        // mkdirs puts a directory where feedback.txt would be written, so writing fails and the
        // error path runs.
        new File(activity.getFilesDir(), "feedback.txt").mkdirs();
        feedback.setText("摇杆很好用");
        activity.findViewById(R.id.feed_back_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络错误，请检查网络！", ShadowToast.getTextOfLatestToast());
        // On failure the typed text stays in the box so it can be sent again.
        assertEquals("摇杆很好用", feedback.getText().toString());
    }

    @Test
    public void backButtonSendsBackKeyAndClosesScreen() throws Exception {
        activity.findViewById(R.id.help_back_btn).performClick();
        // MainLooper.waitFor idles the main looper every 10 ms, for up to 500 rounds, until the
        // activity is finishing. The test does not assume finishing happens inside performClick.
        MainLooper.waitFor(activity::isFinishing);
    }
}
