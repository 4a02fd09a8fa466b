/*
 * Runnable that shows a short toast on the given activity saying update information could not be
 * fetched and asking the user to check the network.
 */
package com.teltenex.kof98.update;

import android.app.Activity;
import android.widget.Toast;

final class InfoFailedTask implements Runnable {
   private final Activity activity;

   InfoFailedTask(Activity activity) {
      this.activity = activity;
   }

   public final void run() {
      Toast.makeText(this.activity, "获取更新信息失败，请检查网络", Toast.LENGTH_SHORT).show();
   }
}
