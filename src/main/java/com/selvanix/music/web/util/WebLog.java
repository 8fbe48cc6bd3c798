/*
 * Debug logging for the web layer, on by default only in debug builds; setOpenLog overrides that
 * at runtime for all callers.
 */
package com.selvanix.music.web.util;

import android.util.Log;

import com.selvanix.music.web.BuildConfig;

/**
 * WebView层的日志
 */
public class WebLog {
	
	private static boolean mOpenLog = BuildConfig.DEBUG;
	
	public static void setOpenLog(boolean openLog) {
		mOpenLog = openLog;
	}
	
	public static void log(String msg) {
		if(mOpenLog) {
			Log.d("WebManager", msg);
		}
	}
}
