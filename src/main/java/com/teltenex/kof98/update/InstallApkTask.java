/*
 * Asks the system to open the downloaded package at FreeSkillStore.apkPath with the
 * package-archive MIME type, which hands it to the installer. UpdateChecker posts this task to the
 * UI thread.
 */
package com.teltenex.kof98.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.teltenex.kof98.util.FreeSkillStore;

import java.io.File;

final class InstallApkTask implements Runnable {
   final UpdateChecker owner;
   private final Activity activity;

   InstallApkTask(UpdateChecker owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   public final void run() {
      try {
         Intent intent = new Intent();
         intent.setAction(Intent.ACTION_VIEW);
         intent.setDataAndType(Uri.fromFile(new File(FreeSkillStore.apkPath)),
               "application/vnd.android.package-archive");
         this.activity.startActivity(intent);
      } catch (Exception e) {
         Log.e("UpdateVersion", "can not open file " + FreeSkillStore.apkPath);
         Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
      }
   }
}
