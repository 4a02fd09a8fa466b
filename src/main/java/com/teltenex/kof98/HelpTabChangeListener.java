/*
 * Keeps the three help tab indicators in step with the selected tab, marking it active and
 * recording it as currentTab.
 */
package com.teltenex.kof98;

import android.widget.TabHost;

import com.teltenex.kof2001.R;

	final class HelpTabChangeListener implements TabHost.OnTabChangeListener
	{
		HelpTabActivity	activity;
		
		HelpTabChangeListener(HelpTabActivity activity)
		{
			this.activity = activity;
		}
		
		/**
		 * 改变按钮和标题状态
		 */
		public void onTabChanged(String tabId) {
			// If no tag matches tabId, all three show normal and currentTab keeps its old value.
			for (int i = 0; i < 3; i++) 
			{
				if( activity.tabTags[i].equals(tabId) )
				{
					activity.currentTab = i;
					activity.tabIndicators[i].setImageResource(activity.tabIconsActive[i]);
					activity.tabIndicators[i].setBackgroundResource(R.drawable.help_tab_bg_cur);
				}
				else
				{
					activity.tabIndicators[i].setImageResource(activity.tabIconsNormal[i]);
					activity.tabIndicators[i].setBackgroundResource(R.drawable.help_tab_bg);
				}
			}
		}
	};
