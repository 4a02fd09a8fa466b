/*
 * Sends one back-key press and release through a new Instrumentation on this separate thread,
 * because sendKeyDownUpSync cannot run on the main thread; any failure is only logged.
 */
package com.teltenex.kof98;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

/** The thread that simulates a press of the back key. */
final class BackKeyThread extends Thread    
{    
    @Override  
    public final void run()     
    {     
        try     
        {     
            final Instrumentation inst = new Instrumentation();  
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);   
        }     
        catch(Exception e)     
        {     
        	Log.e("Exception when onBack", e.toString());  
        }     
    }      
}
