/*
 * Reads and edits counters in the private preferences file "user_skill_data" through the
 * application context. Both getters return 0 when their key was never written.
 */
package com.teltenex.kof98.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.teltenex.kof98.Kof97Application;

public final class SkillPrefs {
   public static int getSimulationCount() {
      return getPrefs().getInt("count_simulation", 0);
   }

   private static SharedPreferences getPrefs() {
      return Kof97Application.getAppContext().getSharedPreferences("user_skill_data", Context.MODE_PRIVATE);
   }

   /**
    * Returns a new editor on the same file; nothing is saved until the caller commits or applies
    * it.
    */
   public static Editor getEditor() {
      return Kof97Application.getAppContext().getSharedPreferences("user_skill_data", Context.MODE_PRIVATE).edit();
   }

   public static int getPayStatus() {
      return getPrefs().getInt("is_pay", 0);
   }
}
