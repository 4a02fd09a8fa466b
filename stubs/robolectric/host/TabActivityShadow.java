/*
 * Host stand-in: replaces Robolectric's own TabActivity shadow, whose getTabHost returns a
 * TabHost of its own, so that the real TabActivity code runs.
 */
package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class TabActivityShadow extends ShadowActivityGroup {
}
