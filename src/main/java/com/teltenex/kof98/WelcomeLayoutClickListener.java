/*
 * Click handler for the welcome screen's background. After the guide has been seen, it reports
 * data point "2" and opens the pay dialog for unpaid users.
 */
package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.util.DataPointReporter;
import com.teltenex.kof98.data.SkillPrefs;

final class WelcomeLayoutClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeLayoutClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Ignored while the guide is still pending; the default is true.
		if (!activity.prefs.getBoolean("first_guide_is_first", true)) {
			DataPointReporter.reportDataPoint("2", "", "");

			// Only status 0 opens the dialog here, while startGame opens it for any status other
			// than 1.
			if (SkillPrefs.getPayStatus() == 0) {
				activity.showPayDialog();
			}
		}
	}
}
