/*
 * Handles the payment result: a failure reports data point 7 with its error code; a success closes
 * the pay dialog, stores is_pay as 1, starts the game and reports data point 6.
 */
package com.teltenex.kof98;

import com.teltenex.kof98.util.DataPointReporter;
import com.teltenex.kof98.data.SkillPrefs;
import com.skymobi.free.OnPayListener;
import com.skymobi.free.PayOrder;

final class PayResultListener implements OnPayListener
	{
		WelcomeActivity h;
		
		PayResultListener(WelcomeActivity innerReference)
		{
			h = innerReference;
		}
	  	
	   	  public void onPayFailure(int errorCode, String errorMsg) {
	   	  	DataPointReporter.reportDataPoint(
	   		"7",  "",errorCode+"");
	   	  }
	   
	   	  public void onPaySuccess(PayOrder arg0)
	   	  {
	   	  	 h.dismissPayDialog();
		  	 SkillPrefs.getEditor().putInt(
				 "is_pay",1).commit();
	   	    h.startGame(); 
	   	    DataPointReporter.reportDataPoint(
			 "6","","");
	   	    			
	   	  }
  };
