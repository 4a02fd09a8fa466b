/*
 * Click handler that passes the settings activity to the SDK proxy's update check, ignoring the
 * clicked view.
 */
package com.teltenex.kof98;

import android.view.View;

import com.skymobi.sdkproxy.SdkProxy;

final class CheckUpdateClickListener implements View.OnClickListener
	{
		SettingUpdateActivity	activity;
		
		CheckUpdateClickListener(SettingUpdateActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v) {
			SdkProxy.checkUpdate(activity);
		}
	};
