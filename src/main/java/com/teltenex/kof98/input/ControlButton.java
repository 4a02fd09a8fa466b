/*
 * Describes one controller element built from an int row holding type, index, left, top, width and
 * height. The scaled rectangle in view coordinates is computed lazily from the transform given to
 * setTransform and cached until the next transform. The unscaled rectangle is cached once.
 */
package com.teltenex.kof98.input;

import android.graphics.Rect;

public final class ControlButton {
    private int type;
    private int index;
    private int left, top, right, bottom;
    private float scaleX = 1.0f, scaleY = 1.0f;
    private int offsetX = 0, offsetY = 0;
    private Rect scaledRect = null;
    private Rect rawRect = null;

    public final int getType() {
        return type;
    }

    final int getIndex() {
        return index;
    }

    public final Rect getScaledRect() {
        if (scaledRect == null) {
            // Example: left 10, scaleX 1.5 and offsetX 20 give 35; the same Rect object is
            // returned until setTransform clears it.
            scaledRect = new Rect((int)(left * scaleX) + offsetX,
                                  (int)(top * scaleY) + offsetY,
                                  (int)(right * scaleX) + offsetX,
                                  (int)(bottom * scaleY) + offsetY);
        }

        return scaledRect;
    }

    public final void setTransform(int x, int y, float scaleX, float scaleY) {
        scaledRect = null;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = x;
        this.offsetY = y;
    }

    protected final Rect getRawRect() {
        if (rawRect == null) {
            rawRect = new Rect(left, top, right, bottom);
        }
        return rawRect;
    }

    /**
     * The narrowing below writes back into the caller's array.
     */
    public ControlButton(int[] data) {
        type = data[0];
        index = data[1];

        // type 7 entries carry no rectangle
        if (type != 7) {
        	if (type == 2) {
            	// buttons 4 and 5 of type 2 are narrowed by 18%
            	if (index == 4) {
            		data[4] = (int)(data[4] - (data[4]*0.18f));
            	}
            	if (index == 5) {
            		// Uses the width before narrowing, so the left edge moves right by 18% and the
            		// right edge stays put: x 0 and width 100 give left 18 and right 100.
            		data[2] = (int)(data[2] + (data[4]*0.18f));
            		data[4] = (int)(data[4] - (data[4]*0.18f));
            	}
        	}
        	left = data[2];
        	top = data[3];
        	right = left + data[4];
        	bottom = top + data[5];
        }
    }
}
