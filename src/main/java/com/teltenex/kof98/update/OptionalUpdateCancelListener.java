/*
 * Handles the decline button of the optional-update dialog: it closes the dialog and records state
 * 3 without starting a download.
 */
package com.teltenex.kof98.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class OptionalUpdateCancelListener implements OnClickListener {
   final UpdateDialog owner;

   OptionalUpdateCancelListener(UpdateDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      this.owner.dialog.dismiss();
      DownloadState.setState(3);
   }
}
