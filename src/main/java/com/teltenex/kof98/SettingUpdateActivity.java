/*
 * Shows the installed version and the update controls. onCreate finds the views, applies the asset
 * typeface and wires click listeners to the buttons; updateVersion starts a check through the
 * UpdateChecker singleton, and showUpdateGuide swaps the info layout for the guide layout.
 * Lifecycle calls are forwarded to SdkProxy and the background music manager.
 */
package com.teltenex.kof98;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.update.UpdateChecker;
import com.skymobi.sdkproxy.SdkProxy;

public class SettingUpdateActivity extends Activity {
	private ImageView checkVersionButton;
	private ImageView updateContentButton;
	private ImageView updateVersionButton;
	private RelativeLayout updateInfoLayout;
	private RelativeLayout updateGuideLayout;
	private TextView currVersionLabel;
	private TextView currVersionText;
	private LinearLayout backButton;

	/**
	 * Static with the activity as its argument, so code outside the instance can start a check;
	 * the activity is passed on to checkUpdate.
	 */
	static void updateVersion(SettingUpdateActivity activity) {
		Log.e("updateVersion", "================updateVersion==============");
		UpdateChecker.getInstance().checkUpdate(activity);
	}

	/**
	 * Looks up a fixed package name rather than getPackageName(); if no package has that name, the
	 * exception is printed and "1.00" is returned.
	 */
	private String getVersionName() {
		String versionName = "1.00";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("com.teltenex.kof2001", 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * INVISIBLE keeps the info layout's space in the parent, unlike GONE.
	 */
	public final void showUpdateGuide() {
		updateGuideLayout.setVisibility(View.VISIBLE);
		updateInfoLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_update_version);
		// Music is resumed here as well as in onResume.
		BackgroundMusicManager.getInstance().resumeMusic();

		SdkProxy.onCreate(this);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"my_type_face.TTF");
		checkVersionButton = (ImageView) findViewById(R.id.update_check_version);
		checkVersionButton.setOnClickListener(new CheckUpdateClickListener(
				this));
		updateInfoLayout = (RelativeLayout) findViewById(R.id.update_info_layout);
		updateGuideLayout = (RelativeLayout) findViewById(R.id.update_guide_layout);
		updateContentButton = (ImageView) findViewById(R.id.update_content);
		updateContentButton.setOnClickListener(new UpdateOptionListener(this));
		updateVersionButton = (ImageView) findViewById(R.id.update_version);
		updateVersionButton.setOnClickListener(new UpdateToggleListener(this));
		currVersionLabel = (TextView) findViewById(R.id.update_curr_version_string);
		currVersionLabel.setTypeface(typeFace);
		currVersionText = (TextView) findViewById(R.id.update_curr_version_num);
		currVersionText.setTypeface(typeFace);
		String versionStr = getVersionName();
		currVersionText.setText(versionStr);
		backButton = (LinearLayout) findViewById(R.id.update_back);
		backButton.setOnClickListener(new SettingActionListener(this));
	}

	@Override
	protected void onPause() {
		// Music and SDK pause run before super.onPause; in onResume both resume before
		// super.onResume.
		BackgroundMusicManager.getInstance().pauseMusic();
		SdkProxy.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BackgroundMusicManager.getInstance().resumeMusic();
		SdkProxy.onResume(this);
		super.onResume();
	}
}
