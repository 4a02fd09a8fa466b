package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.update.UpdateChecker;

final class UpdateOptionListener implements View.OnClickListener
	{
		SettingUpdateActivity	h;
		
		UpdateOptionListener(SettingUpdateActivity innerReference)
		{
			h = innerReference;
		}
		
		/**
		 * Opens the shared UpdateChecker's dialog for this activity.
		 */
		public void onClick(View v) {
			UpdateChecker.getInstance().showUpdateDialog(h);
		}
	};
