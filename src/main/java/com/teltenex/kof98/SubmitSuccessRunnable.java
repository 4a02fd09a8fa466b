/*
 * After a successful submission, clears the feedback box and shows a thank-you toast, reaching the
 * activity through SubmitCallback and FeedbackSubmitListener.
 */
package com.teltenex.kof98;

import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.kof2001.R;

final class SubmitSuccessRunnable implements Runnable
	{
		SubmitCallback	parent;

		SubmitSuccessRunnable(SubmitCallback parent)
		{
			this.parent = parent;
		}

		public void run()
		{
			EditText editText = (EditText) parent.parent.activity.findViewById(R.id.feed_back_content);
			editText.setText("");
			Toast.makeText(parent.parent.activity, "您的反馈已提交。\n感谢您的支持，谢谢！", Toast.LENGTH_SHORT)
					.show();
		}
	};
