/*
 * Click handler for the start button: it reports data point "2", then calls
 * WelcomeActivity.startGame.
 */
package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.util.DataPointReporter;

final class StartGameClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	StartGameClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataPointReporter.reportDataPoint("2", "", "");
		activity.startGame();
	}
}
