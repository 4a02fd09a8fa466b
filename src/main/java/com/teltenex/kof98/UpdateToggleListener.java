package com.teltenex.kof98;

import android.view.View;

final class UpdateToggleListener implements View.OnClickListener
	{
		SettingUpdateActivity	h;
		
		UpdateToggleListener(SettingUpdateActivity innerReference)
		{
			h = innerReference;
		}
		
		/**
		 * The download is left to updateVersion.
		 */
		public void onClick(View v) {
			SettingUpdateActivity.updateVersion(h);
		}
	};
