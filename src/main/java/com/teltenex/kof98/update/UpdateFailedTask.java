/*
 * Closes the progress dialog on the UI thread after a failed download and shows a short toast.
 */
package com.teltenex.kof98.update;

import android.widget.Toast;

final class UpdateFailedTask implements Runnable {
   final UpdateDownloader owner;

   UpdateFailedTask(UpdateDownloader owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.progressDialog.dismiss();
      Toast.makeText(this.owner.activity, "", Toast.LENGTH_SHORT).show();
   }
}
