package com.teltenex.kof98;

import android.view.View;

final class SettingActionListener implements View.OnClickListener
	{
		SettingUpdateActivity	h;
		
		SettingActionListener(SettingUpdateActivity innerReference)
		{
			h = innerReference;
		}
		
		/**
		 * Any click on the attached view shows the update guide.
		 */
		public void onClick(View v) {
			h.showUpdateGuide();
		}
	};
