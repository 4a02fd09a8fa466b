/*
 * Shows a long network-error toast on the activity reached through SubmitCallback and
 * FeedbackSubmitListener.
 */
package com.teltenex.kof98;

import android.widget.Toast;

final class NetworkErrorRunnable implements Runnable
	{
		SubmitCallback	parent;

		NetworkErrorRunnable(SubmitCallback parent)
		{
			this.parent = parent;
		}

		public void run()
		{
			Toast.makeText(parent.parent.activity, "网络错误，请检查网络！", Toast.LENGTH_LONG)
					.show();
		}
	};
