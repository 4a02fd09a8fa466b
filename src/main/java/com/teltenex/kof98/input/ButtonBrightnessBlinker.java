/*
 * Blinks the on-screen buttons brighter, one frame at a time, through a task posted on a Handler
 * that toggles the paint's color filter every 800 ms. The constructor increments a counter kept in
 * stored settings and enables blinking only for the first five constructions. The view draws the
 * current frame through drawIfCurrent and calls advance when that button is pressed, which moves
 * to the next frame or stops after the last one. If a frame reaches 30 toggles without an advance,
 * the whole blink stops.
 */
package com.teltenex.kof98.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.teltenex.kof98.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class ButtonBrightnessBlinker {
    private final String name = "InputButtonBrightness";
    private final int stateOff = 0;
    private final int stateOn = 1;
    final int maxBlinkCount = 30;
    private final int minLevel = 5;
    private final int blinkDelayMillis = 800;
    final int invertValue = 180;

    private boolean enabled = false;
    private int blinkState;
    int blinkCount;
    boolean colorInverted;
    private Rect srcRect = new Rect();
    Paint paint= new Paint();
    private Handler handler = new Handler();
    private Runnable blinkTask = new BlinkTask(this);

    List<ControlButton> frames = new ArrayList<ControlButton>();
    BoundsListener listener;
    int currentIndex;

    /**
     * The stored count is incremented before the check. With minLevel 5, counts 1 through 5 enable
     * blinking, and the sixth and later constructions leave it disabled.
     */
    public ButtonBrightnessBlinker(Context context) {
        SettingsStore settings = SettingsStore.getInstance(context);
        int count = settings.getBrightnessCount();
        count++;
        settings.setBrightnessCount(count);
        if (count <= minLevel)
            enabled = true;
    }

    private boolean isBlinking() {
        return blinkState == stateOn;
    }

    /**
     * Does nothing unless blinking. It removes the pending task and zeroes the toggle count, so a
     * later start begins fresh.
     */
    final void stopBlink() {
        if (!isBlinking()) {
            return;
        }
        handler.removeCallbacks(blinkTask);
        blinkCount = 0;
        blinkState = stateOff;
    }

    /**
     * Removing before posting keeps at most one task pending, so a repeated call only pushes the
     * next toggle 800 ms later.
     */
    final void scheduleBlink() {
    	handler.removeCallbacks(blinkTask);
        handler.postDelayed(blinkTask, blinkDelayMillis);
    }

    public final void reset() {
        stopBlink();
        frames.clear();
    }

    /**
     * Starts with the first frame, only while enabled.
     */
    public final void startBlink() {
        if (!enabled)
            return;
        currentIndex = 0;
        blinkState = stateOn;
        scheduleBlink();
    }

    public final void setListener(BoundsListener listener) {
        this.listener = listener;
    }

    /**
     * Draws only when the given button matches the current frame by getIndex. The whole bitmap is
     * stretched into the frame's scaled rect with the filtered paint. A false result tells the
     * caller to draw its normal image.
     */
    public final boolean drawIfCurrent(Canvas canvas, ControlButton button,
            Bitmap bitmap) {
        if (!isBlinking()) {
            return false;
        }
        ControlButton current = frames.get(currentIndex);
        if (current.getIndex() == button.getIndex()) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = bitmap.getWidth();
            srcRect.bottom = bitmap.getHeight();
            canvas.drawBitmap(bitmap, srcRect, current.getScaledRect(), paint);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when no blink is running, which never equals a button index.
     */
    public final int currentButtonId() {
        if (!isBlinking()) {
            return -1;
        }
        return frames.get(currentIndex).getIndex();
    }

    /**
     * Resets the toggle count and the inverted flag so the next frame starts a fresh cycle.
     * Stepping past the last frame stops the blink.
     */
    public final void advance() {
        if (!isBlinking())
            return;
        blinkCount = 0;
        currentIndex++;
        colorInverted = false;
        if (currentIndex >= frames.size()) {
            stopBlink();
        } else {
            scheduleBlink();
        }
    }

}
