/*
 * Click handler that passes the settings activity to the static updateVersion, ignoring the
 * clicked view.
 */
package com.teltenex.kof98;

import android.view.View;

final class UpdateToggleListener implements View.OnClickListener
	{
		SettingUpdateActivity	activity;
		
		UpdateToggleListener(SettingUpdateActivity activity)
		{
			this.activity = activity;
		}
		
		/**
		 * The download is left to updateVersion.
		 */
		public void onClick(View v) {
			SettingUpdateActivity.updateVersion(activity);
		}
	};
