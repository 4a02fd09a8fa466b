/*
 * Feedback form click handler: empty text gets a toast; other text shows a wait dialog and goes to
 * the SDK, whose SubmitCallback closes the dialog and reports.
 */
package com.teltenex.kof98;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.util.WaitProgressDialog;
import com.skymobi.freesky.basic.FsSdkBasic;

final class FeedbackSubmitListener implements View.OnClickListener
	{
		HelpTabActivity activity;
		
		FeedbackSubmitListener(HelpTabActivity activity)
		{
			this.activity = activity;
		}
		
		/**
		 * 反馈
		 */
		public void onClick(View v) {
			
			EditText editText = (EditText) activity.findViewById(R.id.feed_back_content);
			String txt = editText.getText().toString();
			// Only an exactly empty string is refused; text made only of spaces is still
			// submitted.
			if(txt.equals(""))
				Toast.makeText(activity, "请填写反馈内容！",Toast.LENGTH_SHORT).show();
			else
			{
				Log.i("commitButton", txt);
				// Stored on the activity so that SubmitCallback can dismiss it later.
				activity.waitDialog = new WaitProgressDialog(activity);
				activity.waitDialog.show();
				FsSdkBasic.getInstance().dataSubmit(activity.getBaseContext(), "feedback", txt, "", "", new SubmitCallback(FeedbackSubmitListener.this));
			}
		}
	};
