/*
 * Click handler that opens the update checker singleton's update dialog over the settings
 * activity, ignoring the clicked view.
 */
package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.update.UpdateChecker;

final class UpdateOptionListener implements View.OnClickListener
	{
		SettingUpdateActivity	activity;
		
		UpdateOptionListener(SettingUpdateActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v) {
			UpdateChecker.getInstance().showUpdateDialog(activity);
		}
	};
