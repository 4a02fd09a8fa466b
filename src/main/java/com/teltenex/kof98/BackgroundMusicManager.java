/*
 * Plays the looping background track using two MediaPlayer slots. startBgm creates the primary
 * player. When that player completes, LoopCompletionListener releases it and creates a backup
 * player, which ReplayCompletionListener restarts on every completion. Pause, resume and release
 * act on whichever slots are filled. Resume does nothing while the login sound setting is off.
 */
package com.teltenex.kof98;

import android.content.Context;
import android.media.MediaPlayer;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.settings.SettingsStore;

public final class BackgroundMusicManager {

	/**
	 * Set only by startBgm, so resumeMusic reads settings through whichever context the last
	 * startBgm call supplied.
	 */
	private Context appContext;

	private static BackgroundMusicManager instance;
	/**
	 * Filled by LoopCompletionListener after the first playthrough; while it is non-null, startBgm
	 * creates nothing.
	 */
	MediaPlayer backupPlayer;
	MediaPlayer player;

	public static BackgroundMusicManager getInstance() {
		if (instance == null) {
			instance = new BackgroundMusicManager();
		}
		return instance;
	}

	/**
	 * With no backup player, restarts the primary from its start via stop, prepare, start, even if
	 * it is playing. With a backup player, restarts it only when it is not already playing. Any
	 * exception is ignored.
	 */
	public final void resumeMusic() {
		try {
			if (!SettingsStore.getInstance(appContext).isLoginSoundOff()) {
				if (this.backupPlayer == null) {
					if (this.player != null) {
						this.player.stop();
						this.player.prepare();
						this.player.start();
					}
				} else if (!this.backupPlayer.isPlaying()) {
					this.backupPlayer.stop();
					this.backupPlayer.prepare();
					this.backupPlayer.start();
				}
			}
		} catch (Exception e) {
		}
	}

	public final boolean startBgm(final Context context) {
		this.appContext = context.getApplicationContext();

		boolean result = false;

		// Returns true only when both slots were empty and a new player was created; callers call
		// resumeMusic only on true, so music starts once.
		if ((this.backupPlayer == null) && (this.player == null)) {

			this.player = MediaPlayer.create(appContext, R.raw.bg_sound);
			this.player
					.setOnCompletionListener(new LoopCompletionListener(this,
							appContext));
			this.player.setOnErrorListener(new PrimaryErrorListener(this));
			result = true;
		}
		return result;
	}

	public final void pauseMusic() {
		if (this.player != null) {
			this.player.pause();
		}

		if (this.backupPlayer != null) {
			this.backupPlayer.pause();
		}
	}

	public final void releaseMusic() {
		if (this.player != null) {
			this.player.release();
			// Nulling both slots lets the next startBgm create a fresh player.
			this.player = null;
		}

		if (this.backupPlayer != null) {
			this.backupPlayer.release();
			this.backupPlayer = null;
		}
	}
}
