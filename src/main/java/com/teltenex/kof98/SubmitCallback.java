/*
 * Receives the feedback submission result, dismisses the wait dialog and posts a success or
 * network-error toast to the UI thread.
 */
package com.teltenex.kof98;

import com.skymobi.freesky.basic.IDataSubmitCb;

	final class SubmitCallback implements IDataSubmitCb
	{
		FeedbackSubmitListener	parent;

		
		SubmitCallback(FeedbackSubmitListener parent)
		{
			this.parent = parent;
		}
		
		public void submitResult(int returnState)
		{
			parent.activity.waitDialog.dismiss();

			// Only state 0 counts as success; any other value shows the network error.
			if (returnState == 0) {
				// 提示提交成功
				parent.activity.runOnUiThread(new SubmitSuccessRunnable(this));
			} else {
				// 提示网络问题
				parent.activity.runOnUiThread(new NetworkErrorRunnable(this));
			}
		}
	};
