/*
 * Runnable that clears WelcomeActivity.backPressed, ending the two-press exit window.
 */
package com.teltenex.kof98;

final class ClearBackPressRunnable implements Runnable {
	final WelcomeActivity activity;

	ClearBackPressRunnable(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Posted 1500 ms after the first back press.
		activity.backPressed = false;
	}
}
