/*
 * Closes the progress dialog on the UI thread after a successful download and shows a short
 * congratulation toast about the finished update.
 */
package com.teltenex.kof98.update;

import android.widget.Toast;

final class UpdateSuccessTask implements Runnable {
   final UpdateDownloader owner;

   UpdateSuccessTask(UpdateDownloader owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.progressDialog.dismiss();
      Toast.makeText(this.owner.activity, "恭喜您更新成功", Toast.LENGTH_SHORT).show();
   }
}
