/*
 * Host stand-in: replaces Robolectric's own TabHost and TabSpec shadows, which stand in for the
 * real tab code, so that the real TabHost runs (indicators, content, change listener).
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
