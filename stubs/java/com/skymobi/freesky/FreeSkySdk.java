/*
 * Stand-in for the vendor SDK's data point service (com.skymobi.freesky). No server can be had
 * here: each data point is logged under the tag "FreeSkySdk".
 */
package com.skymobi.freesky;

import android.content.Context;
import android.util.Log;

public final class FreeSkySdk {
    private static final FreeSkySdk INSTANCE = new FreeSkySdk();

    public static FreeSkySdk getInstance() {
        return INSTANCE;
    }

    public void setDataPoint(Context context, String id, String name, String value, String type) {
        Log.i("FreeSkySdk", "data point " + id + " name=" + name + " value=" + value + " type=" + type);
    }
}
