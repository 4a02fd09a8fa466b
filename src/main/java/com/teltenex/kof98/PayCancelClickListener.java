/*
 * Cancel button handler of the pay dialog: it reports data point "5" and closes the dialog.
 */
package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.util.DataPointReporter;

final class PayCancelClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    PayCancelClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DataPointReporter.reportDataPoint("5", "", "");
        // dismissPayDialog is a no-op when no dialog is open.
        activity.dismissPayDialog();
    }
}
