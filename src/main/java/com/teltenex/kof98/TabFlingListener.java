/*
 * Turns horizontal flings on the help screen into tab switches that wrap around the three tabs,
 * with a slide-in animation on the new tab.
 */
package com.teltenex.kof98;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TabFlingListener extends GestureDetector.SimpleOnGestureListener
{
	HelpTabActivity	activity;
	
	TabFlingListener(HelpTabActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		try {
			// A fling counts when it travels over 150 horizontally at speed over 20; for example,
			// from x 400 to x 200 moves forward one tab, wrapping from 2 to 0.
			if (e1.getX() - e2.getX() > 150
					&& Math.abs(velocityX) > 20) {
				// Fling left			
				if(activity.currentTab == 2)
					activity.currentTab = 0;
				else
					activity.currentTab = activity.currentTab + 1;
				activity.tabHost.setCurrentTab(activity.currentTab);
				activity.tabHost.getCurrentView().startAnimation(activity.slideRightIn);
			} else if (e2.getX() - e1.getX() > 150
					&& Math.abs(velocityX) > 20) {

				// Fling right
				if(activity.currentTab == 0)
					activity.currentTab = 2;
				else
					activity.currentTab = activity.currentTab - 1;
				activity.tabHost.setCurrentTab(activity.currentTab);
				activity.tabHost.getCurrentView().startAnimation(activity.slideLeftIn);
			}
		} catch (Exception e) {
			// ignored
		}
		// Exceptions are swallowed, and the superclass result, false, is returned whether or not a
		// tab changed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
