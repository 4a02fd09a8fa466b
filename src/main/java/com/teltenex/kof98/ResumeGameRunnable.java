package com.teltenex.kof98;

final class ResumeGameRunnable implements Runnable {
	final GameControlActivity activity;

	ResumeGameRunnable(final GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Lets clearExitPending be posted to a Handler.
		GameControlActivity.clearExitPending(activity);
	}
}
