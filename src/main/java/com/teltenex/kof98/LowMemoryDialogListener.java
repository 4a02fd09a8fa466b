/*
 * Button handler for the low-memory error dialog; it closes WelcomeActivity.
 */
package com.teltenex.kof98;

import android.content.DialogInterface;

final class LowMemoryDialogListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	LowMemoryDialogListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog is cancelable with no cancel listener, so only this button finishes the
		// activity.
		activity.finish();
	}
}
