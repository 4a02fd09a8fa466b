/*
 * Provides two byte helpers for the device save file: a Base64 digest over two byte arrays taken
 * in order, and AES decryption with a key derived from a passphrase. Both report failure by
 * printing the stack trace and returning null.
 */
package com.teltenex.kof98.data;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
   /**
    * Both arrays go into one digest in order, so swapping them gives a different result. Flag 2 is
    * Base64.NO_WRAP, so the text has no line breaks.
    */
   public static String hash(byte[] first, byte[] second) {
      String result = null;

      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("");
         digest.update(first);
         digest.update(second);
         result = Base64.encodeToString(digest.digest(), 2);
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * A null key throws a NullPointerException from getBytes. None of the catches below handle it,
    * so it reaches the caller.
    */
   public static byte[] decrypt(byte[] raw, String key) {
      KeyGenerator kgen;
      try {
         kgen = KeyGenerator.getInstance("AES");
         // The 128-bit key comes from a SecureRandom seeded with the passphrase bytes. Decryption
         // therefore succeeds only if that seed yields the same key bytes as when the data were
         // encrypted.
         kgen.init(128, new SecureRandom(key.getBytes()));
         byte[] encoded = kgen.generateKey().getEncoded();
         SecretKeySpec skeySpec = new SecretKeySpec(encoded, "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(Cipher.DECRYPT_MODE, skeySpec);
         return cipher.doFinal(raw);
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (NoSuchPaddingException e) {
         e.printStackTrace();
      } catch (InvalidKeyException e) {
         e.printStackTrace();
      } catch (IllegalBlockSizeException e) {
         e.printStackTrace();
      } catch (BadPaddingException e) {
         e.printStackTrace();
      }
      return null;
   }

}
