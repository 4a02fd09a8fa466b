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
		 * Ignores the clicked view and the stored activity; it only starts the update task.
		 */
		public void onClick(View v) {
			HelpTabActivity.startUpdateTask();
		}
	};
