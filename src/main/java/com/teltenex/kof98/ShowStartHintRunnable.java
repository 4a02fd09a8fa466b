/*
 * Runnable that redraws GameControlActivity's input view and shows a long toast asking the player
 * to press Start to continue.
 */
package com.teltenex.kof98;

import android.widget.Toast;

final class ShowStartHintRunnable implements Runnable {
	final GameControlActivity activity;

	ShowStartHintRunnable(final GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The redraw happens before the toast.
		activity.inputView.invalidate();
		Toast.makeText(activity, "请点击左上角的Start按钮继续游戏",
				Toast.LENGTH_LONG).show();
	}
}
