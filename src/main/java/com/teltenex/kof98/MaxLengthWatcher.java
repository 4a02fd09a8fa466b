package com.teltenex.kof98;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.kof2001.R;

/** The listener that limits the maximum length of the feedback content. */
final class MaxLengthWatcher implements TextWatcher    
{  
	HelpTabActivity activity;
	
    private final EditText editText;      
  
    public final void afterTextChanged(Editable s)     
    {     
   }      
  
   public final void beforeTextChanged(CharSequence s, int start, int count, int after)     
   {     
   }      
  
   /**
    * setText fires this watcher again. The second pass sees exactly 100 characters and does
    * nothing, so trimming happens only once.
    */
   public final void onTextChanged(CharSequence s, int start, int before,  int count)     
   {     
       Editable editable = editText.getText();      
       final int bodyLimit = 100;  
       final int len = editable.length();     
  
       if(len > bodyLimit)     
       {     
           int selEndIndex = Selection.getSelectionEnd(editable);     
           String str = editable.toString();     

           final String newStr = str.substring(0, bodyLimit);     
           editText.setText(newStr);     
           // setText replaces the text buffer, so it is fetched again before the caret is placed
           // in it.
           editable = editText.getText();     
  
           int newLen = editable.length();     
           // Keeps the old caret if it still fits, otherwise moves it to the end; a caret at 105
           // after a paste becomes 100.
           if(selEndIndex > newLen)     
           {     
               selEndIndex = editable.length();     
           }     
           Selection.setSelection(editable, selEndIndex); 
           Toast.makeText(activity, R.string.setting_feed_back_max_length_text, Toast.LENGTH_SHORT).show();
       }     
   }      

    /**
     * Constructs the watcher of the specified edit box with maximum length.
     *
     * @param activity the activity used to show the toast.
     * @param editText the editable edit box.
     */
   MaxLengthWatcher( HelpTabActivity activity , EditText editText)     
   {     
       this.activity = activity;
       this.editText = editText;     
   }     
}
