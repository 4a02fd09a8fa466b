package com.teltenex.kof98.input;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Toast;

/**
 * Checks for the multi-touch API by reflection before building a handler.
 */
public final class InputHandlerFactory {
    /**
     * Creates an input handler if the device supports multi-touch.
     *
     * @return the input handler, or null when multi-touch is not available.
     */
    public static InputHandler create(Context context) {
        // Stays null when the probe fails. Callers must handle a null handler, since a toast is
        // the only other signal.
        InputHandler handler = null;
        // check whether the MultiTouch API is available
        try {
            MotionEvent.class.getMethod("getPointerCount");
            handler = new InputHandler(context);
        } catch (NoSuchMethodException nsme) {
            Toast.makeText(context, "Not support MultiTouch", Toast.LENGTH_SHORT).show();
        }

        return handler;
    }
}
