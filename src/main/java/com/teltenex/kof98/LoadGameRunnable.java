/*
 * Loads the shell library, then passes the ROM path on the sdcard and the core library path to the
 * activity's loadGame, and marks the game loaded.
 */
package com.teltenex.kof98;

import android.os.Environment;
import android.util.Log;

final class LoadGameRunnable implements Runnable
	{
		WelcomeActivity activity;
		
		LoadGameRunnable(WelcomeActivity activity)
		{
			this.activity = activity;
		}
		
		
		
		public void run() {
			try{
				System.loadLibrary("shell"); 
			}catch (Exception e) {
				e.printStackTrace();
			}
			final String romPath = Environment.getExternalStorageDirectory()
			.getPath()+ 
			"/doudou_kof2001/kof2001.zip";
			// The lib directory is taken as a sibling of the files directory, inside the app's
			// data directory.
			final String corePath = activity.getFilesDir().getParentFile()
			.getAbsolutePath() + "/lib/libcore.so";
			activity.loadGame(romPath, corePath);
			
			Kof97Application.isGameLoaded = true;
			Log.i("welcomeActivity","================loadGame done============");
		}
	};
