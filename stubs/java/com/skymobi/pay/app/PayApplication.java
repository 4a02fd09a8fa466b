/*
 * Stand-in for the vendor billing SDK's application base class (com.skymobi.pay.app). The real SDK
 * cannot be had here; this one only lets the app's Application class run.
 */
package com.skymobi.pay.app;

import android.app.Application;

public class PayApplication extends Application {
}
