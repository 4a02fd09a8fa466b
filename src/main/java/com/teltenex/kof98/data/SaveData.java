/*
 * Holds the two integers read from the device save file, both zero until loaded, plus the
 * DeviceInfo that created it.
 */
package com.teltenex.kof98.data;

public final class SaveData {
   final DeviceInfo owner;
   public int firstValue;
   public int secondValue;

   public SaveData(DeviceInfo owner) {
      this.owner = owner;
      this.firstValue = 0;
      this.secondValue = 0;
   }
}
