package com.teltenex.kof98;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TabFlingListener extends GestureDetector.SimpleOnGestureListener
{
	HelpTabActivity	h;
	
	TabFlingListener(HelpTabActivity innerReference)
	{
		h = innerReference;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		try {
			// A fling needs over 150 pixels of horizontal travel at over 20 px/s. Tabs wrap, 2 to
			// 0 and 0 to 2.
			if (e1.getX() - e2.getX() > 150
					&& Math.abs(velocityX) > 20) {
				// Fling left			
				if(h.currentTab == 2)
					h.currentTab = 0;
				else
					h.currentTab = h.currentTab + 1;
				h.tabHost.setCurrentTab(h.currentTab);
				h.tabHost.getCurrentView().startAnimation(h.slideRightIn);
			} else if (e2.getX() - e1.getX() > 150
					&& Math.abs(velocityX) > 20) {

				// Fling right
				if(h.currentTab == 0)
					h.currentTab = 2;
				else
					h.currentTab = h.currentTab - 1;
				h.tabHost.setCurrentTab(h.currentTab);
				h.tabHost.getCurrentView().startAnimation(h.slideLeftIn);
			}
		} catch (Exception e) {
			// ignored
		}
		// The superclass result, false, is returned whether or not the tab changed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
