/*
 * Writes error and verbose messages to the Android log under the single tag "zykj".
 */
package zykj.utils;

import android.util.Log;

/**
 * 日志工具，统一TAG
 */
public class LogUtils {
    private static final String TAG = "zykj";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
