/*
 * Debug and error logging under one Android tag, gated by a static switch that is off until
 * enableLog(true); the tests count entries under this tag.
 */
package com.selvanix.core.b;

import android.util.Log;

/**
 * 核心SDK的Log，默认关闭
 */
public class CoreLog {

    private static final String TAG = "MusicCore";

    private static boolean enabled = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    /**
     * The tag argument becomes a message prefix: d("api", "request x") logs "api: request x".
     */
    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            // String.valueOf lets a null message be logged as "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
