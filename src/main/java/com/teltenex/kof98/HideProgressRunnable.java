/*
 * Runnable posted by GameStartRunnable that hides the welcome screen's loading bar once the game
 * is loaded.
 */
package com.teltenex.kof98;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final GameStartRunnable parent;

    HideProgressRunnable(GameStartRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // INVISIBLE keeps the bar's layout space, so the screen does not reflow.
        this.parent.activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
