/*
 * Stand-in for the vendor SDK's data submission (com.skymobi.freesky.basic). Its server cannot be
 * had here, so a submission is appended to "<type>.txt" in the app's files folder: the callback
 * gets 0 when it is stored and 1 when storing fails.
 */
package com.skymobi.freesky.basic;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FsSdkBasic {
    private static final FsSdkBasic INSTANCE = new FsSdkBasic();

    public static FsSdkBasic getInstance() {
        return INSTANCE;
    }

    public void dataSubmit(Context context, String type, String content, String extra1, String extra2,
            IDataSubmitCb callback) {
        int result = 0;
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), type + ".txt"), true)) {
            out.write((content + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            result = 1;
        }
        callback.submitResult(result);
    }
}
