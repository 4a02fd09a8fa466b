/*
 * Creates and shows the download progress dialog on the UI thread, storing it on the downloader
 * for later updates and dismissal.
 */
package com.teltenex.kof98.update;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable {
   final UpdateDownloader owner;

   ShowProgressTask(UpdateDownloader owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.progressDialog = new ProgressDialog(this.owner.activity);
      this.owner.progressDialog.setCancelable(false);
      // A maximum of 100 matches the percentage the downloader computes, and setCancelable(false)
      // keeps the back key from closing the dialog mid-download.
      this.owner.progressDialog.setMax(100);
      this.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.owner.progressDialog.setTitle("");
      this.owner.progressDialog.show();
   }
}
