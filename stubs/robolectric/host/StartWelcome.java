/*
 * The start under Robolectric: launches the launcher activity named in the manifest, as a device
 * would, and prints what its first screen shows (visible views with their ids, text and images,
 * and any dialog). Run it with the README's start command.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartWelcome {
    @Test
    public void start() throws Exception {
        Host.prepare();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + launcher.activityInfo.name);
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() > 0 && view.getResources() != null) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // an id the framework made: not shown
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line.append(" image=").append(image > 0 ? view.getResources().getResourceEntryName(image) : "set");
        }
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
