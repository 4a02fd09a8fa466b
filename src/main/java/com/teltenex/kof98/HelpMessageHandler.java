/*
 * Handler subclass that keeps a reference to its HelpTabActivity; handleMessage only reads the
 * message code.
 */
package com.teltenex.kof98;

import android.os.Handler;
import android.os.Message;

	final class HelpMessageHandler extends Handler {
		final HelpTabActivity activity;

		HelpMessageHandler(final HelpTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			int what = msg.what;
		}
	}
