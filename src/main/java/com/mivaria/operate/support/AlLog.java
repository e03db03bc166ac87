/*
 * Formats a message with String.format and logs it at verbose level under one fixed tag.
 */
package com.mivaria.operate.support;

import android.util.Log;

public class AlLog {
    private static final String TAG = "AlLog";

    public static void v(String format, Object... args) {
        Log.v(TAG, String.format(format, args));
    }
}
