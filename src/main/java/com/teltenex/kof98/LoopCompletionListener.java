/*
 * Completion callback for the primary music player. It hands playback over to a newly created
 * backup player that repeats itself, so the track keeps looping.
 */
package com.teltenex.kof98;

import android.content.Context;
import android.media.MediaPlayer;

import com.teltenex.kof2001.R;

final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
	private final Context context;
	final BackgroundMusicManager manager;

	LoopCompletionListener(final BackgroundMusicManager manager,
			final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		try {
			// The primary is released and its slot emptied first, so afterwards only the backup
			// slot is in use.
			this.manager.player.release();
			this.manager.player = null;
			this.manager.backupPlayer = MediaPlayer.create(this.context,
					R.raw.bg_sound);
			// Each later completion of the backup player restarts it through
			// ReplayCompletionListener instead of coming back here.
			this.manager.backupPlayer
					.setOnCompletionListener(new ReplayCompletionListener(this));
			this.manager.backupPlayer
					.setOnErrorListener(new BackupErrorListener(this));
			// With backupPlayer set, resumeMusic restarts the backup player, or does nothing when
			// the login sound is off.
			this.manager.resumeMusic();
		} catch (Exception e) {
		}
	}
}
