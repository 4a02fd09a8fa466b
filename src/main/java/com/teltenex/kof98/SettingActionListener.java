/*
 * Click handler that asks the settings activity to show its update guide, ignoring the clicked
 * view.
 */
package com.teltenex.kof98;

import android.view.View;

final class SettingActionListener implements View.OnClickListener
	{
		SettingUpdateActivity	activity;
		
		SettingActionListener(SettingUpdateActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v) {
			activity.showUpdateGuide();
		}
	};
