/*
 * Host stand-in: the app has no SDK sandbox. Robolectric's own check for a sandbox activity needs
 * a system context and package manager answer it lacks, so an activity started inside another
 * (the help screen's third tab) failed. This shadow answers no, as a device does for this app.
 */
package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(
        className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class SdkSandboxActivityAuthorityShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
