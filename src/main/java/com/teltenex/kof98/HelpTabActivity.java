/*
 * Shows a three-tab help screen: two tabs use views from the help layout, and the third hosts
 * SettingUpdateActivity through an Intent. onCreate must set up the TabHost with the local
 * activity manager and create the gesture detector before setupTabs adds tabs and before any touch
 * arrives. Every touch passes through the gesture detector first, in dispatchTouchEvent.
 * Background music pauses and resumes with the activity.
 */
package com.teltenex.kof98;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.util.WaitProgressDialog;

public class HelpTabActivity extends TabActivity implements View.OnTouchListener {
	Animation slideLeftIn;
	Animation slideRightIn;

	int currentTab = 0;

	/**
	 * Indexed by tab position 0 to 2, in the same order as tabTags and the addTab calls in
	 * setupTabs.
	 */
	int[] tabIconsNormal;
	int[] tabIconsActive;
	ImageView[] tabIndicators;

	TabHost tabHost = null;

	private GestureDetector gestureDetector = null;

	private Handler handler;

	private final int maxFeedbackLength = 100;

	/**
	 * Applied in pixels to all four sides of each indicator image.
	 */
	private final int tabPadding = 12;

	WaitProgressDialog waitDialog;

	String[] tabTags = { "HelpGameIntroduce", "HelpUserService",
			"HelpUpdateVersion" };

	/**
	 * Each call starts a new BackKeyThread, so the work runs off the calling thread.
	 */
	public static void pressBackKey() {
		new BackKeyThread().start();
	}

	private void setupTabs() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "my_type_face.TTF");
		((TextView) findViewById(R.id.game_introduce2)).setTypeface(tf);
		((TextView) findViewById(R.id.game_introduce3)).setTypeface(tf);
		((TextView) findViewById(R.id.game_introduce4)).setTypeface(tf);
		EditText feedbackEdit = (EditText) findViewById(R.id.feed_back_content);
		feedbackEdit.setTypeface(tf);
		feedbackEdit.addTextChangedListener(new MaxLengthWatcher(this,
				feedbackEdit));
		ImageView commitButton = (ImageView) findViewById(R.id.feed_back_commit);
		commitButton.setOnClickListener(new FeedbackSubmitListener(this));
		this.tabIndicators = new ImageView[3];
		this.tabIconsNormal = new int[] { R.drawable.help_gameintroduce_text,
				R.drawable.help_userservice_text, R.drawable.help_update_text };
		this.tabIconsActive = new int[] {
				R.drawable.help_gameintroduce_text_cur,
				R.drawable.help_userservice_text_cur,
				R.drawable.help_update_text_cur };

		for (int i = 0; i < 3; ++i) {
			this.tabIndicators[i] = new ImageView(this);
			this.tabIndicators[i].setBackgroundResource(R.drawable.help_tab_bg);
			this.tabIndicators[i].setImageResource(this.tabIconsNormal[i]);
			this.tabIndicators[i].setPadding(tabPadding,
					tabPadding, tabPadding, tabPadding);
		}

		this.slideLeftIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		this.slideRightIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);

		this.tabHost.addTab(this.tabHost.newTabSpec(this.tabTags[0])
				.setIndicator(this.tabIndicators[0])
				.setContent(R.id.help_game_introduce));
		this.tabHost.addTab(this.tabHost.newTabSpec(this.tabTags[1])
				.setIndicator(this.tabIndicators[1])
				.setContent(R.id.help_feed_back));
		this.tabHost.addTab(this.tabHost.newTabSpec(this.tabTags[2])
				.setIndicator(this.tabIndicators[2])
				.setContent(new Intent(this, SettingUpdateActivity.class)));
		// Tab 0 is styled as active by hand because the change listener is registered only after
		// this selection and is not called for it.
		this.tabHost.setCurrentTab(0);

		this.tabIndicators[0].setImageResource(this.tabIconsActive[0]);
		this.tabIndicators[0].setBackgroundResource(R.drawable.help_tab_bg_cur);
		this.tabHost
				.setOnTabChangedListener(new HelpTabChangeListener(this));

		ImageView backButton = (ImageView) findViewById(R.id.help_back_btn);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector takes the gesture, the event becomes ACTION_CANCEL, so child views
		// drop the pending press instead of handling a click. The event is still dispatched.
		if (this.gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		this.tabHost = getTabHost();
		this.tabHost.setup();

		// The Intent-based third tab needs this overload; without a LocalActivityManager, TabHost
		// throws IllegalStateException when that tab's content is created.
		this.tabHost.setup(getLocalActivityManager());

		this.gestureDetector = new GestureDetector(new TabFlingListener(this));

		setupTabs();

		// Created after setupTabs, so it is still null while the tabs are built.
		this.handler = new HelpMessageHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BackgroundMusicManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		BackgroundMusicManager.getInstance().resumeMusic();
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the view's own handling.
		return false;
	}
}
