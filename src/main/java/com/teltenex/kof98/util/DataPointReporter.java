/*
 * Forwards data points to the SDK with a data type that is kept between calls.
 */
package com.teltenex.kof98.util;

import com.teltenex.kof98.Kof97Application;
import com.skymobi.freesky.FreeSkySdk;

/**
 * 数据点提交封装类
 */
public final class DataPointReporter {
    private static String dataType = "1";
    /**
     * Event 1 sets type 1, events 3 and 6 set type 2, and any other event reuses the last type;
     * for example, 6 then 7 sends 7 as type 2.
     */
    public static void reportDataPoint(String eventId, String eventName,String eventValue)
    {
        try {
            if(eventId.equals("1")){
                dataType = "1";
            }
            else if(eventId.equals("3")||eventId.equals("6"))
                 dataType = "2";
            FreeSkySdk.getInstance().setDataPoint(Kof97Application.getAppContext(), 
                eventId, eventName,eventValue, dataType);
              

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
