package com.teltenex.kof98;

import android.view.View;

final class BackClickListener implements View.OnClickListener
	{
		HelpTabActivity	activity;
		
		BackClickListener(HelpTabActivity activity)
		{
			this.activity = activity;
		}
		
		/**
		 * Ignores the clicked view and the stored activity; it only sends the back key.
		 */
		public void onClick(View v) {
			HelpTabActivity.pressBackKey();
		}
	};
