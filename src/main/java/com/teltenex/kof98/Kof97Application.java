/*
 * Keeps app-wide state in public static fields, shared by activities without synchronization, and
 * exposes the application instance as a static context.
 */
package com.teltenex.kof98;

import android.content.Context;

import com.skymobi.pay.app.PayApplication;

/**
 * Application class holding app-wide static state.
 */
public class Kof97Application extends PayApplication {

	public static boolean isGameLoaded = false;
	public static String channelId = "";
	public static boolean isPaused = false;
	public static boolean isMusicDisabled = false;
	public static int selectedPlayer = -1;
	public static int maxPlayers = 10;
	public static boolean isGamePaused = false;
	public static boolean isCheatMode = false;
	public static boolean isSoundOn = true;
	public static boolean isVibrationOn = true;
	public static int saveSlot = 0;

	private static Context appContext;

	public Kof97Application() {
		// Set in the constructor, so getAppContext is non-null once the application object exists,
		// even before onCreate.
		appContext = this;
	}

	/**
	 * Returns the application instance as a static context.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
