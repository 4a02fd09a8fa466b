/*
 * Receives one result code per download: 0 means success, and negative values are UpdateDownloader
 * failure codes.
 */
package com.teltenex.kof98.update;

public interface ProgressListener {
   void onResult(int result);
}
