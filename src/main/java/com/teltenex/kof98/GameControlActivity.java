/*
 * Hosts a native game in a NativeActivity whose native methods come from the "shell" library, with
 * a touch input overlay laid over it. onCreate builds the overlay only when InputHandlerFactory
 * returns a handler; otherwise inputController, inputView, startTime and backPressResetTask stay
 * null, and onConfigurationChanged, onResume and onDestroy test for that. resizeForOrientation
 * passes the native frame size to setFrameSize and sets the overlay's mode and insets, both at
 * start and on each configuration change. Game keys are injected either at once through
 * dispatchKeyEvent or later through handler posts, and leaving the game takes two back presses.
 */
package com.teltenex.kof98;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.util.DataPointReporter;
import com.teltenex.kof98.input.InputHandler;
import com.teltenex.kof98.input.InputHandlerFactory;
import com.teltenex.kof98.input.InputView;
import com.teltenex.kof98.settings.SettingsStore;
import com.skymobi.free.OnPayListener;
import com.skymobi.sdkproxy.SdkProxy;

import java.util.Date;
import java.util.Random;

public class GameControlActivity extends NativeActivity {
	private static int defaultKeyDelay = 129;
	final OnPayListener payListener;
	private final int firstMode;
	private final int secondMode;
	private Date constructedAt;
	private Typeface typeface;
	private Runnable backPressResetTask;
	private Handler handler;
	private View gameLayout;
	private InputHandler inputController;
	private Date startTime;
	private int defaultState;
	private AlertDialog dialog;
	private boolean pending;
	private String playMode;
	private boolean quitting;
	/**
	 * True after a first back press; onBackPressed reads it to choose between warning and exiting,
	 * and clearExitPending sets it back to false.
	 */
	boolean exitPending;
	Random random;
	/**
	 * Stays null when the factory returns no input handler.
	 */
	InputView inputView;
	SettingsStore settings;

	static {
		// A failure to load the library is printed and swallowed, so the class still initializes;
		// each native method then throws UnsatisfiedLinkError when called.
		try {
			System.loadLibrary("shell");
		} catch (Error e) {
			e.printStackTrace();
		}
		// Assigning a static before its declaration is legal in Java; the declaration below has no
		// initializer, so 0 stays. An initializer added there would run after this block and
		// replace the value.
		launchCount = 0;
	}

	private static int launchCount;

	/**
	 * Runs before onCreate, so handler and payListener exist for every lifecycle callback; both
	 * receive this activity.
	 */
	public GameControlActivity() {
		this.firstMode = 1;
		this.secondMode = 2;
		this.defaultState = 55;
		this.dialog = null;
		this.pending = false;
		this.playMode = "single";
		this.quitting = false;
		this.handler = new GameMessageHandler(this);
		this.payListener = new GamePayListener(this);
		this.constructedAt = new Date();
	}

	/**
	 * In portrait the dpad rect's aspect sets the area reserved for controls: on a 720×1280
	 * display with a 360×240 rect, aspect is 1.5, the controls get 720 / 1.5 = 480 px and the
	 * frame becomes 720×(1280 − 480) = 720×800. The subtraction is chosen by the current resource
	 * configuration, not by the argument.
	 */
	private void resizeForOrientation(int orientation) {
		int width;
		int height;
		// In landscape the frame takes the whole display.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = getWindowManager().getDefaultDisplay().getWidth();
			height = getWindowManager().getDefaultDisplay().getHeight();
		} else {
			int rectWidth = inputController.getDpadRect().width();
			int rectHeight = inputController.getDpadRect().height();
			// A zero side is clamped to 1 so the float division never yields Infinity or NaN; a
			// 0×0 rect gives aspect 1 and a square area.
			rectWidth = rectWidth == 0 ? 1 : rectWidth;
			rectHeight = rectHeight == 0 ? 1 : rectHeight;
			float aspect = (float) rectWidth / (float) rectHeight;
			width = getWindowManager().getDefaultDisplay().getWidth();
			height = (int) ((float) width / aspect);
		}
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			setFrameSize(width, height);
		} else {
			height = getWindowManager().getDefaultDisplay().getHeight()
					- height;
			setFrameSize(width, height);
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			inputView.setLandMode(true);
			// Worked example on a 1920×1080 screen: actual = 1.7778, ratio = 0.75, extraFraction =
			// −0.125, expectedCenterBorderWidth = 0.375, so width × 2 × 0.375 = 1440 and each
			// inset is (1920 − 1440) / 2 = 240 px, leaving a 1440×1080 (4:3) middle. At 4:3 or
			// narrower, setClipInsets is not called.
			float actual = (float) width / (float) height;
			// Screens wider than 4:3 get equal side insets for the input view.
			if (Math.abs(actual - 1.3333F) > 1.0E-4 && actual > 1.3333F) {
				float ratio = 1.3333F / actual;
				double extraFraction = (ratio - 1.0) / 2.0;
				float expectedCenterBorderWidth = (float) (extraFraction + 0.5);
				int insetPx = (getResources().getDisplayMetrics().widthPixels - (int) (width
						* 2.0 * expectedCenterBorderWidth)) / 2;
				inputView.setClipInsets(insetPx, insetPx);
				return;
			}
		} else {
			inputView.setLandMode(false);
		}
	}

	/**
	 * Posts a DispatchKeyRunnable on handler after delay milliseconds; the runnable takes state
	 * before keyCode. Posts with equal delay run in posting order, which orders the two delay-0
	 * posts in pressComboKeys.
	 */
	final void scheduleKeyPress(int keyCode, int state, int delay) {
		handler.postDelayed(new DispatchKeyRunnable(this, state, keyCode),
				(long) delay);
	}

	/**
	 * Releases all d-pad keys, then presses the keys for one of the eight
	 * directions (1 to 8).
	 */
	static void pressDirection(GameControlActivity activity, int direction) {
		// Every d-pad key is released first, so the previous direction never stays held.
		int[] directionKeys = { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT };
		for (int index = 0; index < directionKeys.length; index++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, directionKeys[index]));
		}
		// Direction numbers: 1 up-left, 2 up, 3 up-right, 4 left, 5 right, 6 down-left, 7 down, 8
		// down-right; any other value, such as 0, leaves all four keys released.
		switch (direction) {
		case 1:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			break;
		case 2:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
			break;
		case 3:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			break;
		case 4:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			break;
		case 5:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			break;
		case 6:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			break;
		case 7:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			break;
		case 8:
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the flag to a fixed landscape or portrait request, so the screen does not follow the
	 * sensor between them.
	 */
	private void requestOrientation(boolean landscape) {
		int orientation;
		if (landscape) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(orientation);
	}

	/**
	 * Taps key 60, holds key 66 briefly and vibrates.
	 */
	static void pressComboKeys(GameControlActivity activity) {
		DataPointReporter.reportDataPoint("10", "", "");
		// Key 60 gets state 0 now and state 1 after 100 ms; key 66 gets state 0 now and state 1
		// after 400 ms.
		activity.scheduleKeyPress(60, 0, 0);
		activity.scheduleKeyPress(60, 1, 100);
		activity.scheduleKeyPress(66, 0, 0);
		activity.scheduleKeyPress(66, 1, 400);
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
	}

	/**
	 * Resetting the flag makes the next back press show the toast again instead of exiting.
	 */
	static void clearExitPending(GameControlActivity activity) {
		activity.exitPending = false;
	}

	final native void dispatchKeyEventFast(boolean pressed, int keyValue);

	private void onGameStarted() {
	}

	private native void setFrameSize(int width, int height);

	final native void setMute(boolean mute);

	private native void setQuitFlag();

	/**
	 * Reports data point "0", then posts ShowStartHintRunnable to handler instead of running it
	 * inline.
	 */
	private void showContinueGameDlg() {
		DataPointReporter.reportDataPoint("0", "", "");
		handler.post(new ShowStartHintRunnable(this));
	}

	public final void addGameLayout() {
		// Full-size application window. Not focusable, so key events keep going to the activity's
		// window.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// onDestroy removes this same view; TRANSLUCENT lets transparent parts of the layout show
		// what lies beneath.
		getWindowManager().addView(gameLayout, lp);
	}

	@Override
	public void onBackPressed() {
		// The first press shows a toast and posts backPressResetTask for 1500 ms; a second press
		// while exitPending is true cancels that task, resets the shared flags, sets the native
		// quit flag and hands over to the superclass. isPaused is cleared on every press.
		Log.e("GameControlActivity", "========onBackPressed========");
		Kof97Application.isPaused = false;
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, R.string.press_back_again1,
					Toast.LENGTH_SHORT).show();
			handler.postDelayed(backPressResetTask, 1500L);
		} else {
			// Only created when the input setup ran in onCreate.
			if (backPressResetTask != null) {
				handler.removeCallbacks(backPressResetTask);
			}
			Kof97Application.isGamePaused = false;
			Kof97Application.selectedPlayer = -1;
			setQuitFlag();
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Nothing to lay out when onCreate skipped the input setup.
		if (inputController == null) {
			super.onConfigurationChanged(newConfig);
			return;
		}
		// The frame is resized for the new orientation before the design size is reset to the new
		// display size, and buttons are reloaded after that; superclass handling comes last in
		// both branches.
		resizeForOrientation(newConfig.orientation);
		inputView.setDesignSize(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		inputController.loadButtons();
		inputView.hideBackground(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The music pause and SdkProxy.onCreate run before super.onCreate; an exception from
		// SdkProxy is printed and ignored.
		BackgroundMusicManager.getInstance().pauseMusic();
		random = new Random(System.currentTimeMillis());
		try {
			SdkProxy.onCreate(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		settings = SettingsStore.getInstance(getApplicationContext());
		requestOrientation(settings.isLandscape());
		gameLayout = RelativeLayout.inflate(this, R.layout.game_layout, null);
		inputController = InputHandlerFactory.create(this);
		// With isLoginSoundOff true the handler is disabled, yet it is still wired to the view
		// below.
		if (inputController != null && settings.isLoginSoundOff()) {
			inputController.disable();
		}
		if (inputController != null) {
			inputView = (InputView) gameLayout.findViewById(R.id.InputView);
			inputController.setView(inputView);
			inputView.setOnTouchListener(inputController);
			inputView.setDesignSize(getWindowManager().getDefaultDisplay()
					.getWidth(), getWindowManager().getDefaultDisplay()
					.getHeight());
			inputView.setInputModel(inputController);
			inputController
					.setListener(new GameInputHandler(this));
			inputView.hideBackground(getResources().getConfiguration().orientation);
			// Sends message 1 to handler before the first resize; GameMessageHandler decides what
			// it does.
			handler.sendEmptyMessage(1);
			resizeForOrientation(getResources().getConfiguration().orientation);
			typeface = Typeface.createFromAsset(getAssets(),
					"my_type_face.TTF");
			// Session start read by onDestroy; it is set only here, so its null test marks a
			// skipped input setup.
			startTime = new Date();
			backPressResetTask = new ResumeGameRunnable(this);
		}
	}

	@Override
	protected void onDestroy() {
		Log.e("GameControlActivity", "========onDestroy start========");
		super.onDestroy();
		// Without the input setup there is no session start and no game layout in the window.
		if (startTime == null) {
			return;
		}
		// Whole seconds, truncated: a 125,900 ms session reports 125.
		long time = (new Date().getTime() - startTime.getTime()) / 1000L;
		// A reporting failure is caught, so removeView below still runs.
		try {
			DataPointReporter.reportDataPoint("8", "2", String.valueOf(time));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		getWindowManager().removeView(gameLayout);
		Log.e("GameControlActivity", "========onDestroy end========");
	}

	@Override
	protected void onPause() {
		Log.e("GameControlActivity", "========onPause========");
		super.onPause();
		SdkProxy.onPause(this);
	}

	public void onRebornSuccess() {
	}

	@Override
	protected void onResume() {
		// Redraws the overlay on return to the foreground; null when no input handler was created.
		if (inputView != null) {
			inputView.invalidate();
		}
		Log.e("GameControlActivity", "========onResume========");
		super.onResume();
		SdkProxy.onResume(this);
	}

	@Override
	protected void onStart() {
		// Any orientation other than portrait counts as landscape. Orientation is re-requested only
		// when it differs from the setting.
		boolean landscape = getResources().getConfiguration().orientation
				!= Configuration.ORIENTATION_PORTRAIT;
		boolean preferredLandscape = settings.isLandscape();
		if (landscape != preferredLandscape) {
			requestOrientation(preferredLandscape);
		}
		// Native mute follows the isLoginSoundOff setting on every start, so a change made
		// elsewhere takes effect on return.
		setMute(settings.isLoginSoundOff());
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setConnectionState(int state, String ip) {
	}
}
