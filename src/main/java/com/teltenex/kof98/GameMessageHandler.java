/*
 * Handler for GameControlActivity: message code 1 adds the game layout, and every message is then
 * passed to Handler's default handling.
 */
package com.teltenex.kof98;

import android.os.Handler;
import android.os.Message;

final class GameMessageHandler extends Handler {
	final GameControlActivity activity;

	GameMessageHandler(final GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.addGameLayout();
		default:
			break;
		}
		
		// Handler's base handleMessage does nothing, so this only keeps the default behavior.
		super.handleMessage(msg);
	}
}
