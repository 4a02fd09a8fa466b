/*
 * Copies two ROM archives from the assets to the sdcard, each with a fixed expected byte size.
 * When every copy succeeds, it asks the welcome activity to post its next task. An IOException
 * stops the loop and skips that post.
 */
package com.teltenex.kof98;

import android.util.Log;

import java.io.IOException;

final class CheckRomRunnable implements Runnable
	{
		WelcomeActivity activity;
		
		CheckRomRunnable(WelcomeActivity activity)
		{
			this.activity = activity;
		}
		
		public void run() {
			try {
	        	//检查拷贝
	        	
	        	int[] romSize = new int[2];
	        	String[] romNames = new String[]{
	        			"kof2001.zip",
	        			"neogeo.zip"
	        			};
	        	
	        	// romSize holds two entries, so a third name would overflow it; a name matched by
	        	// neither branch would be copied with size 0.
	        	for(int i = 0; i < romNames.length; ++i)
	        	{
	        		int size = 0;
	        		if(romNames[i].equals("kof2001.zip"))
	        		{
	        			size = 80056603;
	        		}else if(romNames[i].equals("neogeo.zip"))
	        		{
	        			size = 1432913;
	        		}
	        		romSize[i] = size;
	        	
	        		activity.copyAssetToSdcard(romNames[i], romSize[i]);
	        	}
	        	Log.i("welcomeActivity","================checkRom done============");
	        	// Reached only when every copyAssetToSdcard call finished without an IOException.
	        	activity.postPriorityTask();
	    	} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
