/*
 * Handles the accept button of the optional-update dialog the same way the forced dialog does. It
 * closes the dialog, then reuses a matching package or downloads one to FreeSkillStore.apkPath.
 */
package com.teltenex.kof98.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.teltenex.kof98.util.FreeSkillStore;

final class OptionalUpdateConfirmListener implements OnClickListener {
   final UpdateDialog owner;

   OptionalUpdateConfirmListener(UpdateDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      this.owner.dialog.dismiss();
      this.owner.owner.checkAndDownload(this.owner.activity, this.owner.owner.info.downloadUrl,
            FreeSkillStore.apkPath);
   }
}
