/*
 * Host stand-in: the platform's NativeActivity of the app's era handed every key event that
 * reached its window to the native side. This shadow prints each key event that reaches a
 * NativeActivity's window ("engine: key event CODE down|up"), then dispatches it as usual.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.NativeActivity;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPhoneWindow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(className = "com.android.internal.policy.PhoneWindow", isInAndroidSdk = false)
public class PhoneWindowShadow extends ShadowPhoneWindow {
    @Implementation
    public boolean superDispatchKeyEvent(KeyEvent event) {
        if (realWindow.getContext() instanceof NativeActivity) {
            System.out.println("engine: key event " + event.getKeyCode()
                    + (event.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
        }
        return reflector(PhoneWindowReflector.class, realWindow).superDispatchKeyEvent(event);
    }

    @ForType(className = "com.android.internal.policy.PhoneWindow")
    interface PhoneWindowReflector {
        @Direct
        boolean superDispatchKeyEvent(KeyEvent event);
    }
}
