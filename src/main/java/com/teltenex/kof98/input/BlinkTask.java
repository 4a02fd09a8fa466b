/*
 * Performs one step of a button blink for its owner. Each run flips the owner's inverted flag,
 * sets a matching color filter on the owner's paint, reports the current frame's rectangle to the
 * listener and posts itself again. It ends the whole blink once the owner's count reaches its
 * maximum.
 */
package com.teltenex.kof98.input;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;

final class BlinkTask implements Runnable {
    final ButtonBrightnessBlinker owner;
    BlinkTask(ButtonBrightnessBlinker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        float [] colorTransform = null;
        if (owner.colorInverted) {
            owner.colorInverted = false;
        } else {
            owner.colorInverted = true;
        }
        float v = 0;
        if (owner.colorInverted)
            v = owner.invertValue;
        // When inverted, the matrix adds invertValue to red, green and blue, so a channel of 100
        // becomes 280 and is clamped to 255. Alpha is untouched, and the non-inverted matrix is
        // the identity.
        colorTransform = new float[] { 
                1, 0, 0, 0, v, 
                0, 1, 0, 0, v, 
                0, 0, 1, 0, v,
                0, 0, 0, 1, 0 };
        ColorMatrix cm = new ColorMatrix();
        cm.set(colorTransform);
        owner.paint.setColorFilter( new ColorMatrixColorFilter(cm));
        Rect rect = owner.frames.get(owner.currentIndex).getScaledRect();
        if(owner.listener != null)
            owner.listener.onBoundsChanged(rect);
        // The task is posted before the count check, and stopBlink removes that pending task when
        // the limit is reached.
        owner.scheduleBlink();
        owner.blinkCount++;
        if (owner.blinkCount >= owner.maxBlinkCount) {
            owner.stopBlink();
        }
    }
}
