/*
 * Keeps a daily quota of free skill uses in the free_use_skill preferences, along with paths on
 * external storage. refreshDailyQuota stores the context and, on reset, writes the timestamp, a
 * count of 10 and a false simulation flag. getRemainingCount reads through that stored context, so
 * it needs an earlier call with a non-null context.
 */
package com.teltenex.kof98.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.Date;

public final class FreeSkillStore
{

	private static Context context;

	private final static String SIMULATION_PRESSED = "simulationpressed";

	//安装包存储路径
	public final static String apkPath = Environment.getExternalStorageDirectory().getPath()+"/doudou_kof2001/kof2001.apk";

	//ud文件存储路径
	public final static String udPath = Environment.getExternalStorageDirectory().getPath()+"/doudou_kof2001/ud";
	
	

	public static boolean refreshDailyQuota(Context ctx)
	{
		boolean needupdated = false;
		if (ctx != null) {
			context = ctx;
			Date nowdate = new Date();
			SharedPreferences preferences = context.getSharedPreferences(
					"free_use_skill", Context.MODE_PRIVATE);
			Date date = null;
			long datets = preferences.getLong("date", 0);
			if (datets != 0)
				date = new Date(datets);
			// Since && binds tighter than ||, a reset happens when no timestamp is stored, or when
			// the stored day of the month is below the current epoch milliseconds and the stored
			// weekday differs from today's.
			if (datets == 0
					|| date.getDate() < nowdate.getTime()
					&& date.getDay() != nowdate.getDay())
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("date", nowdate.getTime());
				editor.putInt("count", 10);//每日10次
				editor.commit();
				//模拟摇杆置为false
				editor.putBoolean(SIMULATION_PRESSED, false);
				// The flag is persisted by this second commit on the same editor.
				editor.commit();
				needupdated = true;
			}
		}
		return needupdated;
	}

	public static int getRemainingCount()
	{
		SharedPreferences preferences = context.getSharedPreferences(
				"free_use_skill", Context.MODE_PRIVATE);
		// Returns 0 if no count has been stored yet.
		int count =  preferences.getInt("count", 0);
		return count;
	}

}
