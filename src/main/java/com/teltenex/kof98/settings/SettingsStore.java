/*
 * Keeps display and sound settings in the default shared preferences behind one shared instance,
 * writing each change synchronously with commit. The first construction stores is_landscape as
 * true when the key is absent, so the key exists even before any user choice.
 */
package com.teltenex.kof98.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public final class SettingsStore {
   /**
    * Holds the instance built from the context passed on the first getInstance call; later
    * contexts are ignored until reset clears it.
    */
   private static SettingsStore instance;
   private Context context;
   private SharedPreferences prefs;

   private SettingsStore(Context context) {
      this.context = context;
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      if(!this.prefs.contains("is_landscape")) {
         Editor editor =this.prefs.edit();
         editor.putBoolean("is_landscape", true);
         editor.commit();
      }

   }

   public static SettingsStore getInstance(Context context) {
      if(instance == null) {
         instance = new SettingsStore(context);
      }

      return instance;
   }

   /**
    * After reset, the next getInstance builds a new instance with the context it is given.
    */
   public static void reset() {
      instance = null;
   }

   public final void setBrightnessCount(int count) {
      Editor editor = this.prefs.edit();
      // getBrightnessCount reads this same key text, so the two must change together or stored
      // counts stop being found.
      editor.putInt("bringhtnessCount", count);
      editor.commit();
   }

   public final void setLoginSoundOff(boolean off) {
      Editor editor = this.prefs.edit();
      editor.putBoolean("login_sound_off", off);
      editor.commit();
   }

   public final boolean isLoginSoundOff() {
      return this.prefs.getBoolean("login_sound_off", false);
   }

   public final boolean isLandscape() {
      return this.prefs.getBoolean("is_landscape", true);
   }

   public final int getBrightnessCount() {
      return this.prefs.getInt("bringhtnessCount", 0);
   }
}
