package com.teltenex.kof98;

final class ResumeGameRunnable implements Runnable {
	final GameControlActivity activity;

	ResumeGameRunnable(final GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Lets continueGameAction be posted to a Handler.
		activity.continueGameAction();
	}
}
