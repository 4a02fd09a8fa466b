package com.teltenex.kof98;

import android.widget.TabHost;

import com.teltenex.kof2001.R;

	final class HelpTabChangeListener implements TabHost.OnTabChangeListener
	{
		HelpTabActivity	h;
		
		HelpTabChangeListener(HelpTabActivity innerReference)
		{
			h = innerReference;
		}
		
		/**
		 * 改变按钮和标题状态
		 */
		public void onTabChanged(String tabId) {
			// Assumes exactly three tabs; tabTags and the three icon arrays must each hold at
			// least three entries. currentTab also drives fling navigation.
			for (int i = 0; i < 3; i++) 
			{
				if( h.tabTags[i].equals(tabId) )
				{
					h.currentTab = i;
					h.tabIconsSelected[i].setImageResource(h.tabIconsActive[i]);
					h.tabIconsSelected[i].setBackgroundResource(R.drawable.help_tab_bg_cur);
				}
				else
				{
					h.tabIconsSelected[i].setImageResource(h.tabIconsNormal[i]);
					h.tabIconsSelected[i].setBackgroundResource(R.drawable.help_tab_bg);
				}
			}
		}
	};
