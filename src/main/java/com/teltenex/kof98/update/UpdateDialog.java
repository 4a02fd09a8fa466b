/*
 * Builds the update prompt from the fetched message. The forced form has one confirm button, the
 * optional form adds a decline button, and neither closes on the back key. The button listeners
 * read the dialog and activity fields.
 */
package com.teltenex.kof98.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;

final class UpdateDialog {
   Activity activity;
   AlertDialog dialog;
   final UpdateChecker owner;

   public UpdateDialog(UpdateChecker owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   final void showForceUpdate() {
      this.dialog = (new Builder(this.activity)).setTitle("")
            .setMessage(this.owner.info.message).setCancelable(false)
            .setPositiveButton("", new ForceUpdateConfirmListener(this)).create();
      // Skipping the show while the activity is finishing avoids attaching a window to an activity
      // that is going away.
      if(!this.activity.isFinishing()) {
         this.dialog.show();
      }

   }

   final void showOptionalUpdate() {
      this.dialog = (new Builder(this.activity)).setTitle("")
            .setMessage(this.owner.info.message).setCancelable(false)
            .setPositiveButton("", new OptionalUpdateConfirmListener(this))
            .setNegativeButton("", new OptionalUpdateCancelListener(this)).create();
      if(!this.activity.isFinishing()) {
         this.dialog.show();
      }

   }
}
