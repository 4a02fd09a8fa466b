/*
 * Each click flips login_sound_off in the default preferences, then acts on the old value: it
 * schedules music resumption and shows the sound-on icon, or pauses music and shows the sound-off
 * icon.
 */
package com.teltenex.kof98;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.util.PeriodicTask;

final class SoundToggleListener implements View.OnClickListener
	{
		
		WelcomeActivity activity;
		
		SoundToggleListener(WelcomeActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v) {
	    	
		       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		       // 之前为静音时，本次点击打开声音
		       boolean wasSoundOff = sp.getBoolean("login_sound_off", false);
		       sp.edit().putBoolean("login_sound_off", !wasSoundOff).commit();
		    	
		       //启动或者关闭音乐
		       if (wasSoundOff) {
		       	 //open bg music
		       	 PeriodicTask delayStartTask = new PeriodicTask();
		       	 // The resume goes through the shared Handler after 1 ms, so HandlerHolder.init
		       	 // must have run before this click.
		       	 delayStartTask.start(new SoundStartCallback(this));	
		       	 activity.soundButton.setImageResource(R.drawable.home_sound_on2);    
		       	 
		       	 
		       } else {
		    	 BackgroundMusicManager.getInstance().pauseMusic();
		         activity.soundButton.setImageResource(R.drawable.home_sound_off);
		       }			
		    }
	};
