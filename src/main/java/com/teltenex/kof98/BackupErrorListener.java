/*
 * Error callback for the backup player: it releases that player and empties the manager's backup
 * slot, reaching the manager through the LoopCompletionListener that created it.
 */
package com.teltenex.kof98;

import android.media.MediaPlayer;

final class BackupErrorListener implements MediaPlayer.OnErrorListener {
    final LoopCompletionListener parent;

    BackupErrorListener(LoopCompletionListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what,
                                 int extra) {
        parent.manager.backupPlayer.release();
        parent.manager.backupPlayer = null;
        // Returning false reports the error as unhandled to MediaPlayer.
        return false;
    }
}
