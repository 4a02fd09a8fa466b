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
		 * Flipping the update setting is left to toggleUpdate.
		 */
		public void onClick(View v) {
			h.toggleUpdate();
		}
	};
