/*
 * Confirm button handler of the pay dialog. It reports data point "4" and starts a payment through
 * FreePayment with a fixed order.
 */
package com.teltenex.kof98;

import android.view.View;

import com.teltenex.kof98.util.DataPointReporter;
import com.skymobi.free.FreePayment;
import com.skymobi.free.PayOrder;

final class PayYesClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	PayYesClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataPointReporter.reportDataPoint("4", "", "");
		PayOrder order;
		// A new order is built on each click, with a fixed title, amount and order code.
		order = new PayOrder();
		order.title = "购买拳皇2001";
		order.description = "描述信息（选填）";
		order.payAmount = 600L;
		order.orderCode = "12";

		// The result arrives in the activity's payListener; the dialog stays open here.
		FreePayment.pay(order, activity.payListener);
	}
}
