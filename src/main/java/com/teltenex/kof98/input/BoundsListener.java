/*
 * Callback that receives the screen rectangle to redraw after each blink step.
 */
package com.teltenex.kof98.input;

import android.graphics.Rect;

public interface BoundsListener {
    void onBoundsChanged(Rect bounds);
}
