/*
 * Builds a per-device identifier and uses it to load two integers from a save file bound to this
 * device. init must run first, because readSaveData hashes the stored bytes together with that
 * identifier. Without init, the read fails inside the try and the caller gets default zeros. The
 * file is checked against its stored digest, then decrypted and parsed. A missing, short,
 * mismatched or unparsable file yields a SaveData with both values zero.
 */
package com.teltenex.kof98.data;

import android.content.Context;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.teltenex.kof98.util.FreeSkillStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

public final class DeviceInfo {
   private static DeviceInfo instance = null;
   private String deviceUuid;
   private Context context;
   private String saveFilePath = FreeSkillStore.udPath;
   private String key = "";

   public static DeviceInfo getInstance() {
      if(instance == null) {
         instance = new DeviceInfo();
      }

      return instance;
   }

   public final void init(Context ctx) {
      this.context = ctx;
      TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
      // Concatenating with "" turns a null id into the text "null", so hashCode is never called on
      // null.
      String deviceId = "" + tm.getDeviceId();
      String simSerialNumber = "" + tm.getSimSerialNumber();
      String androidId = "" + Secure.getString(this.context.getContentResolver(), Secure.ANDROID_ID);
      // The UUID mixes three string hashes: the Android id fills the high half, and the device id
      // and SIM serial hashes share the low half.
      UUID deviceUuid = new UUID((long)androidId.hashCode(), ((long)deviceId.hashCode() << 32) | simSerialNumber.hashCode());
      this.deviceUuid = deviceUuid.toString();
   }

   // The file holds 32 encrypted bytes followed by 24 bytes that must equal
   // the Base64 digest of the device id and those encrypted bytes.
   private SaveData readSaveData() {
      FileInputStream fis = null;
      SaveData data = null;

      SaveData loaded;
      try {
         File file = new File(this.saveFilePath);
         if(!file.exists()) {
            return null;
         }

         fis = new FileInputStream(this.saveFilePath);
         byte[] encrypted = new byte[32];
         // A short read deletes the file so a truncated save is not read again, while a digest
         // mismatch below leaves the file in place.
         if(fis.read(encrypted) != 32) {
            file.delete();
            return data;
         }

         byte[] bytes = new byte[24];
         if(fis.read(bytes) != 24) {
            file.delete();
            return data;
         }

         String hash = CryptoUtil.hash(this.deviceUuid.getBytes(), encrypted);
         if(hash == null) {
            return data;
         }

         // The digest includes this device's identifier, so a file copied from another device does
         // not match and is rejected.
         if(!hash.equals(new String(bytes))) {
            return data;
         }

         bytes = CryptoUtil.decrypt(encrypted, this.key);
         if(bytes == null) {
            return data;
         }

         // The plaintext holds two right-aligned fields of ten characters each. Spaces are removed
         // before parsing, so "       123" becomes 123. Fewer than 20 characters or non-digits
         // throw and fall into the catch below, giving null.
         String first = (new String(bytes)).substring(0, 10).replace(" ", "");
         String second = (new String(bytes)).substring(10, 20).replace(" ", "");
         SaveData result = new SaveData(this);
         result.firstValue = Integer.valueOf(first);
         result.secondValue = Integer.valueOf(second);
         loaded = result;
      } catch (Exception e) {
         e.printStackTrace();
         return data;
      } finally {
         if(fis != null) {
            try {
               fis.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }

      }

      return loaded;
   }

   /**
    * Never returns null: a failed read is replaced by a fresh SaveData with both values zero.
    */
   public final SaveData getSaveData() {
      SaveData data = this.readSaveData();
      return data == null?new SaveData(this):data;
   }
}
