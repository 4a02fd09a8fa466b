/*
 * Click handler for the welcome screen's settings button; it opens HelpTabActivity.
 */
package com.teltenex.kof98;

import android.content.Intent;
import android.view.View;

final class OpenHelpClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	OpenHelpClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        // The same screen opens from key code 51 in GameInputHandler.
        Intent i = new Intent(activity, HelpTabActivity.class);
        activity.startActivity(i);
	}
}
