/*
 * FrameLayout used as the welcome screen's root view. It holds a LayoutCallback field that its
 * computeScroll and dispatchDraw check, and otherwise it keeps FrameLayout's behavior.
 */
package com.teltenex.kof98;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WelcomeActivityLayout extends FrameLayout {
    public WelcomeActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No setter exists in this class, so the field stays null unless it is assigned elsewhere.
     */
    private LayoutCallback touchListener;

    @Override
    public void computeScroll() {
        if (touchListener != null) {
            LayoutCallback callback = this.touchListener;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn by super before the callback check.
        super.dispatchDraw(canvas);
        if (touchListener != null) {
            LayoutCallback callback = this.touchListener;
        }
    }

}
