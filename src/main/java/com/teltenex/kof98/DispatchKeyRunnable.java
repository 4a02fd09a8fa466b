/*
 * Runnable that forwards one key event to GameControlActivity.dispatchKeyEventFast, so the
 * dispatch can run later on another handler.
 */
package com.teltenex.kof98;

final class DispatchKeyRunnable implements Runnable {
    final GameControlActivity activity;
    private final int keyCode;
    private final int pressed;

    DispatchKeyRunnable(GameControlActivity activity, int pressed, int keyCode) {
        this.activity = activity;
        this.pressed = pressed;
        this.keyCode = keyCode;
    }

    @Override
    public final void run() {
        // A pressed value of 0 (KeyEvent.ACTION_DOWN) becomes a down event; any other value
        // becomes an up event.
        activity.dispatchKeyEventFast(pressed == 0, keyCode);
    }
}
