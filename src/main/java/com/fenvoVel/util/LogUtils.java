/*
 * Static wrappers over android.util.Log at info, debug and error level; each level has a form with
 * an explicit tag and one that logs under the fixed TAG.
 */
package com.fenvoVel.util;

import android.util.Log;

/**
 * Logging helper over android.util.Log; calls without a tag log under TAG.
 */
public class LogUtils {
    private static final String TAG = "DongSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
