/*
 * Worker-thread task started by WelcomeActivity.startGame when the game is not loaded yet. It
 * waits for the load, reports a data point, hides the progress bar on the UI thread, and then
 * opens the game screen.
 */
package com.teltenex.kof98;

import android.content.Intent;

import com.teltenex.kof98.util.DataPointReporter;

final class GameStartRunnable implements Runnable {
	final WelcomeActivity activity;

	GameStartRunnable(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Polls every 500 ms and leaves the loop only once Kof97Application.isGameLoaded reads
		// true.
		while (true) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				// An interrupt is only printed; the wait continues.
				e.printStackTrace();
			}
			
			if (Kof97Application.isGameLoaded) {
				break;
			}
		}

		DataPointReporter.reportDataPoint("3", "", "");
		// View changes must run on the UI thread, so hiding is posted to uiHandler.
		activity.uiHandler.post(new HideProgressRunnable(this));

		// Gives the posted hide a moment before the game screen starts.
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}

		Intent i = new Intent(activity, GameControlActivity.class);
		activity.startActivity(i);
	}
}
