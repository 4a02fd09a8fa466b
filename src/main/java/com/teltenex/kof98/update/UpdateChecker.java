/*
 * Coordinates the update flow from one shared instance. A public call starts one info fetch,
 * onInfoFetched stores the result, and then either the download starts at once or an update dialog
 * is posted to the UI thread. checkAndDownload skips the network when a package already at
 * FreeSkillStore.apkPath has the expected version. Otherwise it starts an UpdateDownloader, whose
 * result DownloadListener turns into an install.
 */
package com.teltenex.kof98.update;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.teltenex.kof98.util.FreeSkillStore;

public final class UpdateChecker {
	private static UpdateChecker instance;
	/**
	 * Null until the first successful fetch; checkAndDownload and the dialogs read it, so they
	 * must run after onInfoFetched.
	 */
	UpdateInfo info;
	private boolean checking = false;

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}

		return instance;
	}

	final void checkAndDownload(Activity activity, String url, String savePath) {
		PackageInfo packageInfo = activity.getPackageManager()
				.getPackageArchiveInfo(FreeSkillStore.apkPath, 0);

		// An archive that cannot be parsed, or whose package name fails the check, is treated as
		// absent.
		if (packageInfo == null
				|| !packageInfo.packageName.equals("")) {
			packageInfo = null;
		}

		// The version is compared as text: a versionCode of 12 matches info.version "12" but not
		// "12.0".
		if (packageInfo != null
				&& String.valueOf(packageInfo.versionCode)
						.equals(this.info.version)) {
			this.installApk(activity);
		} else {
			DownloadListener downloadListener = new DownloadListener(this, activity);
			UpdateDownloader updateDownloader = new UpdateDownloader(activity, url,
					savePath, downloadListener);
			updateDownloader.start();
		}

	}

	/**
	 * Callable from any thread, because the install runs through runOnUiThread.
	 */
	final void installApk(Activity activity) {
		activity.runOnUiThread(new InstallApkTask(this, activity));
	}

	// The update info is fetched anew, one fetch at a time, before the download or the dialog.
	private void fetchInfo(Activity activity, boolean showDialog) {
		if (this.checking) {
			return;
		}
		this.checking = true;
		new UpdateInfoFetcher(this, activity, showDialog).start();
	}

	final void onInfoFetched(Activity activity, UpdateInfo fetched, boolean showDialog) {
		// The flag is cleared before the null check, so a later call can fetch again even when
		// this result is null.
		this.checking = false;
		if (fetched == null) {
			activity.runOnUiThread(new InfoFailedTask(activity));
			return;
		}
		this.info = fetched;
		if (!showDialog) {
			this.checkAndDownload(activity, this.info.downloadUrl,
					FreeSkillStore.apkPath);
		} else {
			activity.runOnUiThread(new ShowUpdateDialogTask(this, activity));
		}
	}

	public final void checkUpdate(Activity activity) {
		this.fetchInfo(activity, false);
	}

	public final void showUpdateDialog(Activity activity) {
		this.fetchInfo(activity, true);
	}
}
