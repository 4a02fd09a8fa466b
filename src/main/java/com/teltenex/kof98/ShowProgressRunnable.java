package com.teltenex.kof98;

import android.view.View;

final class ShowProgressRunnable implements Runnable
	{
		WelcomeActivity h;
		
		ShowProgressRunnable(WelcomeActivity innerReference)
		{
			h = innerReference;
		}
		
		
		public void run() {
			// Only shows the loading bar; nothing here hides it again.
			h.loadingBar.setVisibility(View.VISIBLE);
		}
	};
