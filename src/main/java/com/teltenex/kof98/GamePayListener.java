/*
 * Payment callback for GameControlActivity. Failures are ignored; success redraws the input view
 * and shows a short toast.
 */
package com.teltenex.kof98;

import android.widget.Toast;

import com.skymobi.free.OnPayListener;
import com.skymobi.free.PayOrder;

final class GamePayListener implements OnPayListener {
	final GameControlActivity activity;

	GamePayListener(final GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayFailure(final int code, final String reason) {
	}

	@Override
	public final void onPaySuccess(final PayOrder paramPayOrder) {
		// Redrawing lets the input view reflect the new paid state.
		activity.inputView.invalidate();
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	}
}
