/*
 * Runnable that builds an UpdateDialog for the owner and shows its forced or optional form, chosen
 * by owner.info.forced. It reads owner.info when it runs, so that field must be set before it is
 * posted.
 */
package com.teltenex.kof98.update;

import android.app.Activity;

final class ShowUpdateDialogTask implements Runnable {
   final UpdateChecker owner;
   private final Activity activity;

   ShowUpdateDialogTask(UpdateChecker owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   public final void run() {
      UpdateDialog updateDialog = new UpdateDialog(this.owner, this.activity);
      if(this.owner.info.forced) {
         updateDialog.showForceUpdate();
      } else {
         updateDialog.showOptionalUpdate();
      }
   }
}
