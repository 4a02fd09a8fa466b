/*
 * Error callback for the primary music player: it releases the player and empties the manager's
 * primary slot.
 */
package com.teltenex.kof98;

import android.media.MediaPlayer;

final class PrimaryErrorListener implements MediaPlayer.OnErrorListener {
    final BackgroundMusicManager manager;

    PrimaryErrorListener(BackgroundMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what,
                                 int extra) {
        // Exceptions are swallowed, so a failed release leaves the slot as it was.
        try {
            this.manager.player.release();
            this.manager.player = null;
        } catch (Exception e) {
        }

        // False reports the error as unhandled to MediaPlayer.
        return false;
    }
}
