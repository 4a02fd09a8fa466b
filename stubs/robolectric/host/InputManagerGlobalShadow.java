/*
 * Host stand-in: Robolectric's input manager accepts injected input events without delivering
 * them. As a device's input dispatcher would, this shadow hands each injected key event to the
 * window on top, on the main thread.
 */
package host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;

import java.util.List;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class InputManagerGlobalShadow extends ShadowInputManagerGlobal {
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            windows.get(windows.size() - 1).dispatchKeyEvent((KeyEvent) event);
        });
        return true;
    }
}
