/*
 * Robolectric tests that open GameControlActivity, send synthetic touches to its InputView and
 * check the lines the engine prints, as captured by the EngineOutput rule. Each test calls open(),
 * which builds and resumes the activity and pulls its InputHandler out by reflection. The helpers
 * stick() and rectOf() then find a control's on-screen rectangle among the handler's buttons, and
 * touch() and tap() send events at it. Most assertions use endsWith on the captured text, so they
 * check only the newest lines and depend on the order in which they were printed.
 */
package com.teltenex.kof98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.input.ButtonBrightnessBlinker;
import com.teltenex.kof98.input.ControlButton;
import com.teltenex.kof98.input.InputHandler;
import com.teltenex.kof98.input.InputView;
import com.teltenex.kof98.settings.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameControlActivityTest {
    ActivityController<GameControlActivity> controller;
    GameControlActivity activity;
    /**
     * Read by reflection from the activity's private inputController field in open(). It is null
     * until open() has run, so any helper that uses it first throws.
     */
    InputHandler input;
    /**
     * The rule replaces System.out before each test and restores it afterwards, so out() holds
     * only this test's prints.
     */
    @Rule
    public final EngineOutput engine = new EngineOutput();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        SettingsStore.reset();
    }

    void open() throws Exception {
        // setup() takes the activity through create, start and resume. idleFor(0) then runs
        // main-looper tasks that are already due, without moving the clock, so work posted during
        // startup is done before the buttons are read.
        controller = Robolectric.buildActivity(GameControlActivity.class).setup();
        activity = controller.get();
        idleFor(0);
        input = ReflectionHelpers.getField(activity, "inputController");
    }

    static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs each task that falls due.
        // This is how delayed work, such as the back-press rearm or the continue sequence, is
        // reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Rect stick() {
        for (ControlButton button : input.getButtons()) {
            // Returns the first type 8 button's scaled rectangle, or null when the layout has
            // none, which makes callers throw as soon as they touch a field of the result.
            if (button.getType() == 8) {
                return button.getScaledRect();
            }
        }
        return null;
    }

    /** The drawn button of the index-th type 5 entry, whose hit area the layout puts on it. */
    Rect rectOf(int index) {
        for (ControlButton button : input.getButtons()) {
            // index-- == 0 compares before it decrements, so index counts down once per type 5
            // button and the match is the button reached when it hits zero. For example, rectOf(2)
            // skips two type 5 buttons and returns the third.
            if (button.getType() == 5 && index-- == 0) {
                return button.getScaledRect();
            }
        }
        return null;
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Sends one pointer with down time equal to event time and meta state 0. It goes through
        // dispatchTouchEvent, so the view's touch handling receives it as it would a real touch.
        activity.inputView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap(Rect r) {
        touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    String out() {
        return engine.toString();
    }

    @Test
    public void opensWithGameLayoutControlsFrameAndMute() throws Exception {
        open();
        assertEquals(0, activity.getRequestedOrientation());
        assertTrue(activity.inputView.isAttachedToWindow());
        // The default configuration has 22 controls; orientationChangeRelaysControls expects 23
        // after switching to landscape qualifiers.
        assertEquals(22, input.getButtons().size());
        assertTrue(out().contains("engine: frame 320x204"));
        assertTrue(out().contains("engine: mute off"));
    }

    @Test
    public void joystickSendsDpadKeysForItsDirection() throws Exception {
        open();
        Rect stick = stick();
        // The touch lands one pixel inside the stick's right edge at its vertical centre, well
        // away from the centre of the stick.
        touch(MotionEvent.ACTION_DOWN, stick.right - 1, stick.centerY());
        assertTrue(out().contains("engine: key event 22 down"));
        // Moves to the top-left corner. endsWith checks only the last two lines, so anything else
        // this move printed is not asserted.
        touch(MotionEvent.ACTION_MOVE, stick.left + 1, stick.top + 1);
        assertTrue(out().endsWith("engine: key event 19 down\nengine: key event 21 down\n"));
        touch(MotionEvent.ACTION_UP, stick.left + 1, stick.top + 1);
        assertTrue(out().endsWith("engine: key event 21 up\nengine: key event 22 up\n"));
    }

    @Test
    public void buttonsPressAndReleaseTheirKeysInTheEngine() throws Exception {
        open();
        // Key codes the first six type 5 controls must send, in the order rectOf walks them. Each
        // tap has to leave exactly that key down and then up as the last two lines.
        int[] keys = {54, 52, 29, 47, 60, 66};
        for (int i = 0; i < keys.length; i++) {
            tap(rectOf(i));
            assertTrue(out().endsWith("engine: key " + keys[i] + " down\nengine: key " + keys[i] + " up\n"));
        }
    }

    @Test
    public void continueButtonSendsCoinAndStartAndVibrates() throws Exception {
        open();
        tap(rectOf(6));
        // The continue sequence is spread over time, so the looper is advanced 500 ms before
        // checking that both keys went down, then both came up in that order, and that the
        // vibrator ran for 100 ms.
        idleFor(500);
        assertTrue(out().endsWith("engine: key 60 down\nengine: key 66 down\nengine: key 60 up\nengine: key 66 up\n"));
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void helpButtonOpensHelpScreen() throws Exception {
        open();
        tap(rectOf(7));
        assertEquals(HelpTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundButtonFlipsSettingAndMutesEngine() throws Exception {
        open();
        tap(rectOf(8));
        // Each tap flips the stored setting and the engine's mute state together, and the second
        // tap returns both to where open() left them.
        assertTrue(activity.settings.isLoginSoundOff());
        assertTrue(out().endsWith("engine: mute on\n"));
        tap(rectOf(8));
        assertFalse(activity.settings.isLoginSoundOff());
        assertTrue(out().endsWith("engine: mute off\n"));
    }

    @Test
    public void guideBlinksButtonsOnFirstFiveOpeningsAndPressMovesOn() throws Exception {
        open();
        ButtonBrightnessBlinker blinker = ReflectionHelpers.getField(activity.inputView, "blinker");
        // Six controls, i from 0 to 5: the blinker must point at each in turn, and a press moves
        // it to the next one. After the last it reports -1.
        for (int i = 0; i <= 5; i++) {
            assertEquals(i, blinker.currentButtonId());
            Rect r = rectOf(i);
            touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
            // A frame is drawn while the finger is still down, before the lift. The bitmap size
            // does not affect the check.
            activity.inputView.draw(new Canvas(Bitmap.createBitmap(320, 266, Bitmap.Config.ARGB_8888)));
            touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        }
        assertEquals(-1, blinker.currentButtonId());
        // Destroying the activity makes the next open() build a new activity and a new blinker.
        controller.pause().stop().destroy();

        // With the stored count at 5, a new opening starts no guide, so currentButtonId is -1
        // straight away.
        activity.settings.setBrightnessCount(5);
        open();
        blinker = ReflectionHelpers.getField(activity.inputView, "blinker");
        assertEquals(-1, blinker.currentButtonId());
    }

    @Test
    public void backOnceToastsAndRearmsBackTwiceQuits() throws Exception {
        open();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again1), ShadowToast.getTextOfLatestToast());
        // After 1600 ms of looper time the pending exit has lapsed, so one more press only toasts
        // again and a second quick press is needed to quit.
        idleFor(1600);
        assertFalse(activity.exitPending);
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(out().endsWith("engine: quit\n"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orientationChangeRelaysControls() throws Exception {
        open();
        // Adding the land qualifier and passing the new configuration makes the activity handle a
        // configuration change. The controls are laid out again, 23 of them, and the engine is
        // told the frame is 470x320.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(23, input.getButtons().size());
        assertTrue(out().contains("engine: frame 470x320"));
    }
}
