/*
 * Carries the fetched update details; version is compared as text with a package versionCode, and
 * message and downloadUrl feed the dialog and the download.
 */
package com.teltenex.kof98.update;

public final class UpdateInfo {
   public String version;
   public boolean forced;
   public String message;
   public String downloadUrl;
}
