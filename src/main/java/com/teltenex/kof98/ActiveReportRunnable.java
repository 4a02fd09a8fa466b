/*
 * Runnable that passes the welcome activity to SdkProxy.activeReport; onCreate posts it on the UI
 * handler 1000 ms after SDK init.
 */
package com.teltenex.kof98;

import com.skymobi.sdkproxy.SdkProxy;

final class ActiveReportRunnable implements Runnable {
    final WelcomeActivity activity;

    ActiveReportRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SdkProxy.activeReport(activity);
    }
}
