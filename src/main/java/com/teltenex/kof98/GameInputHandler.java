/*
 * Turns on-screen control events into key dispatches for GameControlActivity. Direction changes go
 * to pressDirection. Each button change becomes a key down or up, with extra actions for key codes
 * 51, 7 and 9.
 */
package com.teltenex.kof98;

import android.content.Intent;
import android.view.KeyEvent;

import com.teltenex.kof98.input.InputListener;
import com.teltenex.kof98.settings.SettingsStore;

final class GameInputHandler implements InputListener {
    final GameControlActivity activity;

    GameInputHandler(GameControlActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onDirectionChanged(int newDirection) {
		GameControlActivity.pressDirection(activity, newDirection);
	}

	@Override
	public final void onButtonChanged(boolean pressed, int keyCode) {
        int action = pressed ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP;
        // Code 51 opens the help screen only on release; the key is still dispatched below.
        if (keyCode == 51 && action == KeyEvent.ACTION_UP) {
        	Intent i = new Intent(activity, HelpTabActivity.class);
            activity.startActivity(i);
        }
        
        activity.dispatchKeyEventFast(action == KeyEvent.ACTION_DOWN, keyCode);

        // Runs on both press and release of code 7, after the key itself is dispatched.
        if (keyCode == 7) {
			GameControlActivity.pressComboKeys(activity);
        }
        
        // On both press and release, this reapplies mute from the login sound setting and redraws
        // the input view so its button image updates.
        if (keyCode == 9) {
        	SettingsStore settings = activity.settings;
        	activity.setMute(settings.isLoginSoundOff());
        	activity.inputView.invalidate();
        }
	}
}
