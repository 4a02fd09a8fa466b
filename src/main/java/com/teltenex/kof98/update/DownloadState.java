/*
 * Holds a process-wide code for the update flow: 0 at first, 1 after a good download, 2 after a
 * failed one, 3 when the optional update is declined.
 */
package com.teltenex.kof98.update;

public final class DownloadState {
   private static int state;

   public static void setState(int newState) {
      state = newState;
   }

   static {
      state = 0;
   }
}
