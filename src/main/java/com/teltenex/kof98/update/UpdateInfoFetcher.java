/*
 * Fetches update information on its own thread and passes the result to
 * UpdateChecker.onInfoFetched, together with the activity and the showDialog flag. It only carries
 * the flag through and never reads it.
 */
package com.teltenex.kof98.update;

import android.app.Activity;

import com.teltenex.kof2001.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the update server's reply, UpdateInfo's fields one a line, off the UI thread. The owner
 * gets null when it can't be fetched.
 */
final class UpdateInfoFetcher extends Thread {
   final UpdateChecker owner;
   private final Activity activity;
   private final boolean showDialog;

   UpdateInfoFetcher(UpdateChecker owner, Activity activity, boolean showDialog) {
      this.owner = owner;
      this.activity = activity;
      this.showDialog = showDialog;
   }

   public final void run() {
      UpdateInfo fetched = new UpdateInfo();
      HttpURLConnection connection = null;
      try {
         // The URL comes from a string resource. Both timeouts are 10 seconds, so an unreachable
         // host ends the attempt within about that long for each of the two phases.
         connection = (HttpURLConnection) new URL(this.activity.getString(R.string.update_url))
               .openConnection();
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(10000);
         BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
         fetched.version = in.readLine();
         // readLine returns null past the end of the reply, so a short reply leaves later fields
         // null instead of failing. Boolean.parseBoolean gives false for anything but a
         // case-insensitive "true", null included, so a missing line means an optional update.
         fetched.forced = Boolean.parseBoolean(in.readLine());
         fetched.message = in.readLine();
         fetched.downloadUrl = in.readLine();
         in.close();
      } catch (Exception e) {
         e.printStackTrace();
         // Any exception discards the partly filled object, including a bad URL or an error status
         // that makes getInputStream throw.
         fetched = null;
      } finally {
         if(connection != null) {
            connection.disconnect();
         }
      }
      // Runs on this fetcher thread on both success and failure, not on the UI thread, so anything
      // the callback does to views has to be moved to the UI thread.
      this.owner.onInfoFetched(this.activity, fetched, this.showDialog);
   }
}
