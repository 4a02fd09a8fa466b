/*
 * Makes the welcome screen's loading bar visible, a view change that belongs on the UI thread.
 */
package com.teltenex.kof98;

import android.view.View;

final class ShowProgressRunnable implements Runnable
	{
		WelcomeActivity activity;
		
		ShowProgressRunnable(WelcomeActivity activity)
		{
			this.activity = activity;
		}
		
		
		public void run() {
			activity.loadingBar.setVisibility(View.VISIBLE);
		}
	};
