/*
 * A centered dialog with no title that shows the wait_progress_dialog layout in a fixed 180 by 180
 * window; FeedbackSubmitListener shows it while a submission is pending.
 */
package com.teltenex.kof98.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.teltenex.kof2001.R;

/**
 * 等待进度对话框
 */
public final class WaitProgressDialog extends Dialog {
	/**
	 * Window width and height in raw pixels, so the dialog looks smaller on denser screens.
	 */
	private final int size = 180;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public WaitProgressDialog(Context context) {
		super(context, R.style.DialogNoTitleStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_progress_dialog);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = size;
		layoutParams.height = size;
		getWindow().setAttributes(layoutParams);
		getWindow().setGravity(Gravity.CENTER);
	}
}
