/*
 * Forwards each bounds change to the held InputView, invalidating just that rectangle so only it
 * redraws.
 */
package com.teltenex.kof98.input;

import android.graphics.Rect;

final class ViewInvalidator implements BoundsListener {
    final InputView view;

    ViewInvalidator(InputView inputview) {
        view = inputview;
    }

    @Override
    public final void onBoundsChanged(Rect bounds) {
        view.invalidate(bounds);
    }
}
