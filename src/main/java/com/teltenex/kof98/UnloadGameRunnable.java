/*
 * Runnable that calls the native unloadGame; onDestroy posts it on the background handler.
 */
package com.teltenex.kof98;

final class UnloadGameRunnable implements Runnable {
    final WelcomeActivity activity;

    UnloadGameRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.unloadGame();
    }
}
