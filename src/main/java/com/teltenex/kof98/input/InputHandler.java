/*
 * Turns touch events on an on-screen controller into direction codes and key-code press events for
 * an InputListener. The layout is read from a raw resource chosen by screen orientation, one
 * ControlButton per line, and setLayout rescales every button. Each touch first passes through the
 * JoyStick, which updates the bit mask pressedMask[0]. handleTouch then adds bits for the buttons
 * each pointer covers and clears those of lifted pointers. updateDirection derives the direction
 * and per-button states from that mask, notifies the listener of changes and invalidates the
 * affected regions of the InputView.
 */
package com.teltenex.kof98.input;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.HelpTabActivity;
import com.teltenex.kof98.settings.SettingsStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public final class InputHandler implements View.OnTouchListener {
	protected Context context = null;
	private ArrayList<ControlButton> buttons;
    /**
     * Parallel to buttonIds: the constructor pairs buttonIds[i] with buttonCodes[i] in one
     * ButtonBinding, so button 4 reports key code 60 and button 0 reports 54.
     */
    private int[] buttonCodes = new int[] {60, 66, 54, 52, 29, 47, 7, 8, 9};
	private int[] buttonIds = new int[] {4, 5, 0, 1, 2, 3, 6, 7, 8};
	private InputListener listener;
	/**
	 * Only element 0 is used, as one bit mask holding both the JoyStick bits and the button bits
	 * from buttonMask.
	 */
	private int pressedMask[] = new int[9];
	private JoyStick tracker;
    /**
     * Static, so shared by every InputHandler; indexed by pointer id, these hold the button bits
     * each pointer covered in the latest and the previous event.
     */
    private static int[] pointerKeys = new int[20];
    private static int[] prevPointerKeys = new int[20];
    private static boolean[] pointerActive = new boolean[20];
	private int offsetX = 0, offsetY = 0;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private int padding = 49, margin = 15;
	/**
	 * Holds 1 or 0; tool button 8 toggles it, and it is passed as the action to dispatchButton,
	 * where 0 means pressed.
	 */
	protected int enabled = 1;
	private InputView view;
	/**
	 * Per local button index, 0 means pressed and 1 released; lastButtonStates keeps the value
	 * last dispatched, so only changes are reported.
	 */
	protected int buttonStates[] = new int[9];
	private int pointerPos[] = new int[2];
	private Rect primaryRect;
	private Rect secondaryRect;
    protected int lastButtonStates[] = new int[9];
    private int direction , lastDirection;
    /**
     * Maps local button indexes 0 to 5 to one bit each, e.g. index 4 gives 0x0200; any other index
     * gives 0, so it never changes pressedMask.
     */
    private static int buttonMask(int localid) {
        int mask = 0;

        switch (localid) {
        case 0:
        	mask =  0x0400;
            break;
        case 1:
        	mask =  0x0800;
            break;
        case 2:
        	mask =  0x1000;
            break;
        case 3:
        	mask =  0x2000;
            break;
        case 4:
        	mask =  0x0200;
            break;
        case 5:
        	mask =  0x0100;
            break;
         default:break;
        }
        return mask;
    }
    private ArrayList<ButtonBinding> bindings;

    /**
     * Action 0 means pressed and anything else released. Every binding with a matching id is
     * reported, so dispatchButton(0, 0) calls onButtonChanged(true, 54). Without a listener
     * nothing happens.
     */
    private void dispatchButton(int action, int buttonId) {
        for (int i = 0, size = this.bindings.size(); i < size; i++) {
            ButtonBinding binding =  bindings.get(i);
            if (binding.buttonId == buttonId) {
                if (this.listener != null) {
                    boolean pressed = (action == 0);
                    this.listener.onButtonChanged(pressed, binding.keyCode);
                }
            }
        }
    }

    /**
     * setTransform discards each cached scaled rectangle, so the rectangles kept for type 9 and
     * the joystick bounds are fetched again here. For type 9, index 0 sets primaryRect and any
     * other index sets secondaryRect, with the last such entry winning.
     */
    private void updateButtons(ArrayList<ControlButton> buttons) {
        if (buttons == null)
            return;

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setTransform(offsetX, offsetY, scaleX, scaleY);
            // type 9 entries describe the two special areas
            if (buttons.get(i).getType() == 9) {
                if (buttons.get(i).getIndex() == 0) {
                    this.primaryRect = buttons.get(i).getScaledRect();
                } else {
                    this.secondaryRect = buttons.get(i).getScaledRect();
                }
            }
            // type 8 entry is the joystick area
            if (buttons.get(i).getType() == 8) {
                tracker.setBounds(buttons.get(i).getScaledRect());
            }
        }

    }

    private boolean handleTouch(MotionEvent e) {
        int action = e.getAction();
        int pointerAction = action & MotionEvent.ACTION_MASK;
        int actionPointerId;
        try {
            // Turns the pointer index encoded in the action into a pointer id; if that throws an
            // Error, a value taken from the action bits is used instead.
            actionPointerId = e.getPointerId((e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        } catch (Error err) {
            actionPointerId = (action & 8) >> 8;
        }

        int pointerCount = e.getPointerCount();
        int pointerId = 0;
        int pointerIndex = 0;
        // Marks the first ten pointer slots inactive and snapshots their keys, so any slot still
        // inactive after the loop is released below.
        for (int i = 0; i < 10; i++) {
            pointerActive[i] = false;
            prevPointerKeys[i] = pointerKeys[i];
        }

        for (int i = 0; i < pointerCount; i++) {
            pointerId = e.getPointerId(i);

            pointerIndex = i;
            int x = (int)e.getX(pointerIndex);
            int y = (int)e.getY(pointerIndex);

            // A pointer lifting in this event stays inactive, as does every pointer on ACTION_UP
            // or ACTION_CANCEL, which lets the release loop clear its keys.
            if (pointerAction == MotionEvent.ACTION_UP ||
                (pointerAction == MotionEvent.ACTION_POINTER_UP && pointerId == actionPointerId ||
                pointerAction == MotionEvent.ACTION_CANCEL)) {
                // don't check up events
                continue;
            }

            if (pointerId > pointerActive.length)
                continue;

            pointerActive[pointerId] |= true;
            // The keys this pointer is on in this event, so a button it slid off is dropped.
            int keys = 0;
            for (int j = 0; j < this.buttons.size(); j++) {
                ControlButton button = this.buttons.get(j);
                // Hit-testing uses the scaled rectangles, which are in view coordinates once
                // setLayout has run.
                if (button.getScaledRect().contains(x, y)) {
                    if (button.getType() == 3 ||
                            button.getType() == 2){
                        // coin and start react to presses only, not to moving onto them
                        if (pointerAction == MotionEvent.ACTION_DOWN ||
                                pointerAction == MotionEvent.ACTION_POINTER_DOWN ||
                                (pointerAction == MotionEvent.ACTION_MOVE
                                        && button.getIndex() != 4 && button.getIndex() != 5)) {
                            // Only type 3 buttons add key bits, and keys collects the bits of
                            // every such button under this pointer. Example: a pointer that moved
                            // from index 0 (0x0400) to index 1 (0x0800) clears 0x0400 from the
                            // mask and sets 0x0800.
                            if(button.getType() == 3){
                                keys |= buttonMask(button.getIndex());
                                pointerKeys[pointerId] = keys;
                                if (prevPointerKeys[pointerId] != pointerKeys[pointerId]) {
                                    this.pressedMask[0] &= ~prevPointerKeys[pointerId];
                                }
                                this.pressedMask[0] |= pointerKeys[pointerId];
                            }
                        }
                    }
                    // Indexes 6 to 8 get 0 from buttonMask, so they add no key bits and act only
                    // when a pointer goes down on them.
                    if (button.getType() == 3 && button.getIndex() >= 6) {
                        // tool buttons
                        switch (button.getIndex()) {
                            case 6:
                                if (pointerAction == MotionEvent.ACTION_DOWN ||
                                        pointerAction == MotionEvent.ACTION_POINTER_DOWN) {
                                    // Sends the current enabled value as the action, so enabled 0
                                    // reports a press and 1 a release.
                                    dispatchButton(enabled, button.getIndex());
                                }
                                break;
                            case 7:
                                if (pointerAction == MotionEvent.ACTION_DOWN ||
                                        pointerAction == MotionEvent.ACTION_POINTER_DOWN) {
                                	Intent intent = new Intent(this.context, HelpTabActivity.class);
                        	  		this.context.startActivity(intent);

                                }
                                break;
                            case 8:
                                if (pointerAction == MotionEvent.ACTION_DOWN
                                        || pointerAction == MotionEvent.ACTION_POINTER_DOWN) {
                                    // Flips the stored flag and enabled together: a stored off
                                    // flag becomes false with enabled 1, otherwise it becomes true
                                    // with enabled 0. The new value is then dispatched and the
                                    // button redrawn.
                                    SettingsStore store = SettingsStore.getInstance(this.context.getApplicationContext());
                                    if (store.isLoginSoundOff()) {
                                        enabled = 1;
                                        store.setLoginSoundOff(false);
                                    } else {
                                        enabled = 0;
                                        store.setLoginSoundOff(true);
                                    }
                                    dispatchButton(enabled, button.getIndex());
                                    this.view.invalidate(button.getScaledRect());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Releases the keys of pointers not seen in this event; only the first ten slots are
        // checked for sharing. Example: pointers 0 and 1 both hold 0x0400 and pointer 1 lifts; the
        // bit is shared, so it stays set while pointerKeys[1] is cleared.
        for (int i = 0; i < pointerActive.length; i++) {
            if (!pointerActive[i]) {
                if (pointerKeys[i] != 0) {
                    // release the keys only if no other pointer still holds them
                    boolean unshared = true;

                    for (int j = 0; j < 10 && unshared == true; j++) {
                        if (j != i) {
                            unshared = (pointerKeys[j] & pointerKeys[i]) == 0;
                        }
                    }

                    if (unshared == true) {
                        this.pressedMask[0] &= ~pointerKeys[i];
                    }
                    pointerKeys[i] = 0;
                    prevPointerKeys[i] = 0;
                }
            }
        }


        // Runs after every touch event, once pressedMask[0] holds both the JoyStick and the button
        // bits.
        updateDirection();
        return true;
    }

    private void updateDirection() {
        // Only bits 0, 2, 4 and 6 count here, and buttonMask never sets them, so they come from
        // the JoyStick. Eight combinations map to codes 1 to 8, e.g. bits 0 and 2 (value 5) give
        // 1; any other combination, including none, gives 0.
        switch (pressedMask[0] & 0b01010101) {
        case 1:
            direction = 2;
            break;
        case 5:
            direction = 1;
            break;
        case 64:
            direction = 5;
            break;
        case 80:
            direction = 8;
            break;
        case 16:
            direction = 7;
            break;
        case 4:
            direction = 4;
            break;
        case 20:
            direction = 6;
            break;
        case 65:
            direction = 3;
            break;
        default:
            direction = 0;
            break;
        }
        // check if buttons are touched
        for (int i = 0; i < buttons.size(); i++) {
            ControlButton button = buttons.get(i);
            // The direction is reported and lastDirection updated only inside this branch, so
            // without a type 4 entry the listener never hears of direction changes.
            if (button.getType() == 4) {
                if (direction != lastDirection) {
                    if (this.listener != null) {
                        this.listener.onDirectionChanged(direction);
                    }
                    this.view.invalidate(button.getScaledRect());
                    lastDirection = direction;
                }
            } else if (button.getType() == 5) {
                // Example: index 0 with bit 0x0400 set gives state 0, which differs from the
                // initial 1, so onButtonChanged(true, 54) is sent once and the button is redrawn.
                int buttonTouched = button.getIndex();
                // 0 = pressed, 1 = released
                this.buttonStates[buttonTouched] = (this.pressedMask[0] & buttonMask(buttonTouched)) != 0?
                        0:1;
                if (this.buttonStates[button.getIndex()] != this.lastButtonStates[button.getIndex()]) {
                    this.dispatchButton(this.buttonStates[buttonTouched], button.getIndex());
                    this.view.invalidate(button.getScaledRect());
                    this.lastButtonStates[button.getIndex()] = this.buttonStates[button.getIndex()];
                }
            }
         }
    }

    public final int getEnabled() {
        return this.enabled;
    }

    /**
     * Stores the transform from raw layout to view coordinates and reapplies it to every button,
     * refreshing the cached areas.
     */
    public final void setLayout(int x, int y, float scaleX, float scaleY) {
        this.offsetX = x;
        this.offsetY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        updateButtons(this.buttons);
    }

    public final void setView(InputView view) {
        this.view = view;
    }

    public final void setListener(InputListener listener) {
        this.listener = listener;
    }

    public final void disable() {
        this.enabled = 0;
    }

    public final int getDirection() {
        return this.direction;
    }

    /**
     * Returns the live array, not a copy; 0 marks a pressed button.
     */
    public final int[] getButtonStates() {
        return this.buttonStates;
    }

    public final int[] getPointerPos() {
        return this.pointerPos;
    }

    public final ArrayList<ControlButton> getButtons() {
        return this.buttons;
    }

    /**
     * Returns the unscaled rectangle of the first type 1 entry, or null when there is none or no
     * button list.
     */
    public final Rect getDpadRect() {
        if (this.buttons == null) {
            return null;
        }

        for (int i = 0; i < this.buttons.size(); i++) {
            if (buttons.get(i).getType() == 1) {
                return buttons.get(i).getRawRect();
            }
        }

        return null;
    }

    public final JoyStick getTracker() {
        return this.tracker;
    }

    /**
     * A type 7 entry carries its value in the index field; the first one found is returned,
     * otherwise 255.
     */
    public final int getAlpha() {
        for (ControlButton button: buttons) {
            if (button.getType() == 7) {
                return button.getIndex();
            }
        }

        return 255;
    }

    public InputHandler(Context context) {
        this.context = context;

        buttons = new ArrayList<ControlButton>();
        // The tracker must exist before loadButtons runs, because updateButtons passes it the type
        // 8 bounds.
        tracker = new JoyStick(this.context, this);

        loadButtons();
        direction = lastDirection = 0;

        // All buttons start released, matching lastButtonStates, so the first update reports only
        // real presses.
        for (int i = 0; i < 9; i++) {
        	buttonStates[i] = 1;
            lastButtonStates[i] = 1;
        }

        for (int i = 0; i < 4; i++) {
        	pressedMask[i] = 0;
        }

        bindings = new ArrayList<ButtonBinding>();
        for (int i = 0; i < buttonIds.length; i++) {
            ButtonBinding binding = new ButtonBinding(this);
            binding.buttonId = buttonIds[i];
            binding.keyCode = buttonCodes[i];
            bindings.add(binding);
        }
    }

    /**
     * Each resource line is a comma-separated list of integers that becomes one ControlButton.
     * Text after a '/' in a token is dropped, so '12/x' reads as 12, and lines with no tokens are
     * skipped. A token that is not a number throws NumberFormatException out of this method.
     * Calling it again replaces the list.
     */
    public final void loadButtons() {
        buttons.clear();
        InputStream is = null;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	is = context.getResources().openRawResource(R.raw.controller_landscape); // landscape
        }else {
        	is = context.getResources().openRawResource(R.raw.controller_portrait); // portrait
        }
        InputStreamReader inputreader = new InputStreamReader(is);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringTokenizer tokenizer;
        int tokens;

        try {
            line = buffreader.readLine();
            while (line != null) {
                // parse line
                int [] tokenVals = null;

                tokenizer = new StringTokenizer(line, ",");
                tokens = tokenizer.countTokens();
                if (tokens > 0) {
                    tokenVals = new int[tokens];
                    for (int i = 0; i < tokens; i++) {
                        String token = tokenizer.nextToken();
                        int pos = token.indexOf("/");
                        if (pos != -1) {
                            token = token.substring(0, pos);
                        }
                        tokenVals[i] = Integer.parseInt(token.trim());
                    }
                }
                if (tokenVals != null) {
                    ControlButton button = new ControlButton(tokenVals);
                    buttons.add(button);
                }
                // read next line
                line = buffreader.readLine();
            }
        } catch (IOException e) {
            Log.e("InputHandler", "read raw button setting error");
            e.printStackTrace();
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Applies the current transform so the new buttons get scaled rectangles and the special
        // areas are refreshed.
        updateButtons(buttons);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // The JoyStick updates pressedMask[0] first, so handleTouch and updateDirection see its
        // bits; returning true consumes the event.
        pressedMask[0] = this.tracker.handleTouch(e, pressedMask[0]);
        return this.handleTouch(e);
    }
}
