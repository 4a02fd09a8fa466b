/*
 * Holds one lazily created Handler on the looper of init's first caller; it is null before init.
 */
package com.teltenex.kof98.util;

import android.os.Handler;

public final class HandlerHolder
{
	private static Handler handler = null;

	public static void init()
	{
		if(handler == null)
		{
			handler = new Handler();
		}
	}

	public static Handler getHandler()
	{
		return handler;
	}
}
