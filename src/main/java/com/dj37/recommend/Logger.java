/*
 * Gates log output. With debug on, levels up to logLevel go to logcat. With debug off, only level
 * 0 prints to stdout.
 */
package com.dj37.recommend;

import android.content.Context;
import android.util.Log;

public class Logger {
	public static boolean debug = false;

	public static int logLevel = 1;

	public static int getResourceId(String name, String type, String pck, Context context) {
		return context.getResources().getIdentifier(name, type, pck);
	}
	
	public static void log(int level, String msg) {
		if (debug) {
			if (level <= logLevel) {
				Log.i("SQ_DJ_RECOMM", "---------->");
				Log.w("SQ_DJ_RECOMM", msg);
			}
		} else {
			// With the default settings, log(1, …) prints nothing.
			if(level==0)System.out.println("---------->" + "\n" + msg);
		}
	}
}
