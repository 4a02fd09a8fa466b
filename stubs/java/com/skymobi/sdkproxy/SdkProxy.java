/*
 * Stand-in for the vendor SDK's lifecycle and update proxy (com.skymobi.sdkproxy). The vendor's
 * services cannot be had here: the lifecycle calls do nothing, the reports and the update check
 * are logged under the tag "SdkProxy".
 */
package com.skymobi.sdkproxy;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public final class SdkProxy {
    private static final String TAG = "SdkProxy";

    public static void init(Context context) {
    }

    public static void onCreate(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void release(Context context) {
    }

    public static void onDestroy() {
    }

    public static void onConfigurationChanged(Configuration config) {
    }

    public static void activeReport(Context context) {
        Log.i(TAG, "activeReport");
    }

    public static void checkUpdate(Context context) {
        Log.i(TAG, "checkUpdate");
    }
}
