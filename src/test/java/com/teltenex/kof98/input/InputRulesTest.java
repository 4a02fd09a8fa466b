/*
 * Robolectric tests of InputHandler's touch rules without an activity: stick sectors and the dead
 * zone, a key held by several pointers, and sliding between buttons, plus
 * ButtonBrightnessBlinker's frame sequence. setUp builds a handler on a bare InputView, lays it
 * out and records each direction and key callback as a string in events, which tests compare with
 * expected lists. event() builds multi-pointer MotionEvents whose pointer ids match their array
 * positions, and touch() feeds them straight to the handler's onTouch.
 */
package com.teltenex.kof98.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltenex.kof98.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();
    InputHandler handler;

    @Before
    public void setUp() {
        SettingsStore.reset();
        handler = new InputHandler(context);
        handler.setView(new InputView(context));
        handler.setLayout(0, 0, 1, 1);
        handler.setListener(new InputListener() {
            public void onDirectionChanged(int direction) {
                events.add("direction " + direction);
            }

            public void onButtonChanged(boolean pressed, int key) {
                events.add("key " + key + (pressed ? " down" : " up"));
            }
        });
    }

    MotionEvent event(int action, int[][] points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // pointerCount is points.length. The remaining arguments are meta state 0, button state 0,
        // x and y precision 1, then device, edge flags, source and flags, all 0.
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void touch(int action, int[]... points) {
        // The View argument is null, so onTouch is exercised on its own.
        handler.onTouch(null, event(action, points));
    }

    @Test
    public void stickSectorsGiveDirectionsAndDeadZoneGivesNone() {
        // portrait stick area 20,180 200x200: centre 120,280
        int[][] points = {{125, 280}, {120, 379}, {219, 379}, {219, 280}, {219, 181}, {120, 181},
                {21, 181}, {21, 280}, {21, 379}, {200, 290}};
        // The first point is 5 px from the centre and falls in the dead zone. The rest walk the
        // area's edge one pixel inside it. The last point, 200,290, lands in the same sector as
        // the right-edge point 219,280, so both give 5.
        int[] directions = {0, 7, 8, 5, 3, 2, 1, 4, 6, 5};
        for (int i = 0; i < points.length; i++) {
            touch(MotionEvent.ACTION_DOWN, points[i]);
            assertEquals("point " + i, directions[i], handler.getDirection());
            // Each lift must return the direction to 0 before the next point is tried.
            touch(MotionEvent.ACTION_UP, points[i]);
            assertEquals(0, handler.getDirection());
        }
    }

    @Test
    public void keyHeldByTwoPointersIsReleasedOnlyWhenBothLift() {
        int[] a = {315, 335};
        touch(MotionEvent.ACTION_DOWN, a);
        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits: a second finger
        // lands on the same spot as the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, a);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, a);
        // The button state stays 0 while any pointer still holds the key and becomes 1 only after
        // the last one lifts. The events show a single down and a single up.
        assertEquals(0, handler.getButtonStates()[0]);
        touch(MotionEvent.ACTION_UP, a);
        assertEquals(1, handler.getButtonStates()[0]);
        assertEquals(List.of("key 54 down", "key 54 up"), events);
    }

    @Test
    public void fingerSlidingOntoAnotherButtonReleasesTheFirst() {
        touch(MotionEvent.ACTION_DOWN, new int[] {315, 335});
        // Moving the only finger from the 54 button to the 52 button releases the first key before
        // pressing the second.
        touch(MotionEvent.ACTION_MOVE, new int[] {420, 335});
        touch(MotionEvent.ACTION_UP, new int[] {420, 335});
        assertEquals(List.of("key 54 down", "key 54 up", "key 52 down", "key 52 up"), events);
    }

    @Test
    public void blinkStartsOnFirstFrameAdvancesAndStops() {
        ButtonBrightnessBlinker blinker = new ButtonBrightnessBlinker(context);
        for (ControlButton button : handler.getButtons()) {
            // Two frames: the type 5 buttons with index 0 and 1.
            if (button.getType() == 5 && button.getIndex() < 2) {
                blinker.frames.add(button);
            }
        }
        blinker.startBlink();
        assertEquals(0, blinker.currentButtonId());
        blinker.advance();
        assertEquals(1, blinker.currentButtonId());
        // 24,000 ms of looper time without an advance lets the blink run out on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800 * 30));
        assertEquals(-1, blinker.currentButtonId());

        blinker.startBlink();
        // Advancing past the last frame also ends the blink and gives -1.
        blinker.advance();
        blinker.advance();
        assertEquals(-1, blinker.currentButtonId());
    }
}
