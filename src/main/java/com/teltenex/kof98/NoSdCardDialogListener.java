/*
 * Button handler for the missing-storage error dialog; it closes WelcomeActivity.
 */
package com.teltenex.kof98;

import android.content.DialogInterface;

final class NoSdCardDialogListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	NoSdCardDialogListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Cancelling the dialog instead leaves the activity open without setup.
		activity.finish();
	}
}
