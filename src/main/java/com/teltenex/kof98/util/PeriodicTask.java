/*
 * start posts this task to the shared Handler after 1 ms, and run calls the listener while running
 * is set.
 */
package com.teltenex.kof98.util;

import android.os.Handler;

public final class PeriodicTask implements Runnable {

	private long delay;

	private volatile boolean repeat;

	private volatile boolean running;

	private TickListener callback;
	

	public void start(TickListener callback) {
		delay = 1L;
		// Only start writes repeat, and always to false, so each start gives exactly one tick.
		repeat = false;
		running = true;
		this.callback = callback;
		final Handler handler = HandlerHolder.getHandler();
		handler.postDelayed(this, delay);
	}


	public void run() 
	{
		if (running) 
		{
			callback.onTick();

			if (repeat)
			{
				final Handler handler = HandlerHolder.getHandler();
				handler.postDelayed(this, delay);
			}
		}
	}
}
