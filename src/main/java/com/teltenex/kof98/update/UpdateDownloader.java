/*
 * Downloads the update package on its own thread while posting a progress dialog and its updates
 * to the UI thread. The file is written to savePath plus ".td.cfg" and renamed over savePath only
 * after a complete transfer, so a partial download never replaces the target. run reports the
 * result code to the listener, then posts a failure or success task that dismisses the dialog.
 */
package com.teltenex.kof98.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateDownloader extends Thread {
	Activity activity;
	private String url;
	private String savePath;
	private ProgressListener listener;
	ProgressDialog progressDialog;

	public UpdateDownloader(Activity activity, String url, String savePath,
			ProgressListener listener) {
		this.activity = activity;
		this.url = url;
		this.savePath = savePath;
		this.listener = listener;
	}

	/**
	 * Returns 0 on success, -1 for a non-200 reply, -2 for an unknown or zero length, and -3 for
	 * too little external storage. It returns -4 for any exception during the transfer, -5 when
	 * the rename fails, and -6 when closing or renaming throws.
	 */
	private int downloadFile() {
		byte failureCode = -4;
		InputStream in = null;
		FileOutputStream out = null;
		HttpURLConnection connection = null;
		int progress = 0;
		boolean closeFailed = false;

		int retcode;
		try {
			// Posted before any other UI task of this download, so the dialog exists when the
			// progress updates and the final dismiss run in queue order.
			this.activity.runOnUiThread(new ShowProgressTask(this));
			Log.d("HttpDownloader", "downloadUrl:" + this.url);
			URL urlObj = new URL(url);
			connection = (HttpURLConnection) urlObj.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			in = connection.getInputStream();
			retcode = connection.getResponseCode();
			if (retcode != HttpURLConnection.HTTP_OK) {
				retcode = -1;
				return retcode;
			}

			int fileLen = connection.getContentLength();
			// getContentLength gives -1 when the server sends no length, so a reply without a
			// length is reported as -2.
			if (fileLen <= 0) {
				retcode = -2;
				return retcode;
			}

			String storePathName = Environment.getExternalStorageDirectory()
					.getPath();
			StatFs availStatFs = new StatFs(storePathName);
			availStatFs.restat(storePathName);
			// The cast to long happens before the multiply, so 1,000,000 blocks of 4096 bytes give
			// 4,096,000,000 without int overflow.
			long availStorage = (long) availStatFs.getAvailableBlocks()
					* availStatFs.getBlockSize();
			if (availStorage < fileLen) {
				retcode = -3;
				return retcode;
			}

			byte[] buf = new byte[2048];
			String saveFilePath = this.savePath + ".td.cfg";
			out = new FileOutputStream(saveFilePath);

			int readLen;
			while ((readLen = in.read(buf)) != -1) {
				out.write(buf, 0, readLen);
				progress += readLen;
				// Each chunk posts a percentage: 5,000 of 20,000 bytes gives 0.25 times 100, which
				// is 25.
				this.activity.runOnUiThread(new ProgressUpdateTask(this,
						(int) ((double) progress * 1.0 / (double) fileLen
								* 100.0D)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			retcode = failureCode;
			return retcode;
		} finally {
			// Runs on every exit, including the early returns; a close failure changes the result
			// only when the download completed.
			try {
				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}

				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception closeError) {
				closeFailed = true;
			}

		}

		// Reached only after a complete download; a failed close or rename reports -6
		if (closeFailed) {
			return -6;
		}
		try {
			String tempFilepath = this.savePath + ".td.cfg";
			File tempFileObj = new File(tempFilepath);
			File saveFileObj = new File(this.savePath);
			// The old file is deleted before the rename so the new file can take its name.
			if (saveFileObj.exists()) {
				saveFileObj.delete();
			}

			return !tempFileObj.renameTo(saveFileObj) ? -5 : 0;
		} catch (Exception e) {
			return -6;
		}
	}

	public final void run() {
		int downloadResult = this.downloadFile();
		// The listener runs on this thread before the toast task is posted, so an install queued
		// by the listener reaches the UI thread first.
		this.listener.onResult(downloadResult);
		if (downloadResult != 0) {
			this.activity.runOnUiThread(new UpdateFailedTask(this));
		} else {
			this.activity.runOnUiThread(new UpdateSuccessTask(this));
		}

	}
}
