/*
 * Callback receiving direction codes, and key codes with a pressed flag.
 */
package com.teltenex.kof98.input;

public interface InputListener {
    public void onDirectionChanged(int direction);

	public void onButtonChanged(boolean pressed, int keyCode);
}
