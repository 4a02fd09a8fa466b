/*
 * Turns the downloader's result code into a DownloadState and starts installation on success.
 */
package com.teltenex.kof98.update;

import android.app.Activity;

final class DownloadListener implements ProgressListener {
   final UpdateChecker owner;
   private Activity activity;

   public DownloadListener(UpdateChecker owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public final void onResult(int result) {
      // Called on the download thread; installApk posts the install to the UI thread, ahead of the
      // success toast that run posts afterwards.
      if(result == 0) {
         DownloadState.setState(1);
         this.owner.installApk(this.activity);
      } else {
         DownloadState.setState(2);
      }
   }
}
