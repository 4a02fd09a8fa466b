/*
 * Click handler for the first-launch guide screen. It swaps the guide view for the main view and
 * stores the seen flag. It then starts the background music the first time.
 */
package com.teltenex.kof98;

import android.content.SharedPreferences;
import android.view.View;

final class FirstGuideClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	FirstGuideClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.firstGuideView.setVisibility(View.INVISIBLE);
		activity.mainView.setVisibility(View.VISIBLE);

		SharedPreferences.Editor editor = activity.prefs.edit();
		// The same literal key is read by WelcomeActivity and WelcomeLayoutClickListener; all
		// three must match.
		editor.putBoolean("first_guide_is_first", false);
		// commit writes synchronously.
		editor.commit();

		// Music is held back while the guide shows, so it starts here.
		if (BackgroundMusicManager.getInstance().startBgm(activity)) {
			BackgroundMusicManager.getInstance().resumeMusic();
		}
	}
}
