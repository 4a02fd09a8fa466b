/*
 * Completion callback for the backup music player that restarts it, so the track repeats
 * indefinitely.
 */
package com.teltenex.kof98;

import android.media.MediaPlayer;

final class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
    final LoopCompletionListener parent;

    ReplayCompletionListener(LoopCompletionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        try {
            // Any exception is ignored, so a failed restart simply leaves the music stopped.
            this.parent.manager.backupPlayer.start();
        } catch (Exception e) {
        }
    }
}
