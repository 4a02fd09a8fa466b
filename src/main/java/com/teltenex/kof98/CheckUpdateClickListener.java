package com.teltenex.kof98;

import android.view.View;

import com.skymobi.sdkproxy.SdkProxy;

final class CheckUpdateClickListener implements View.OnClickListener
	{
		SettingUpdateActivity	h;
		
		CheckUpdateClickListener(SettingUpdateActivity innerReference)
		{
			h = innerReference;
		}
		
		/**
		 * Delegates the update check to SdkProxy, with this activity as context.
		 */
		public void onClick(View v) {
			SdkProxy.checkUpdate(h);
		}
	};
