/*
 * Sets the progress dialog to one percentage on the UI thread. It relies on ShowProgressTask,
 * posted earlier, having already created the dialog.
 */
package com.teltenex.kof98.update;

final class ProgressUpdateTask implements Runnable {
   final UpdateDownloader owner;
   private final int progress;

   ProgressUpdateTask(UpdateDownloader owner, int progress) {
      this.owner = owner;
      this.progress = progress;
   }

   public final void run() {
      this.owner.progressDialog.setProgress(this.progress);
   }
}
