/*
 * Debug and error logging helpers that pass the tag and message straight to Android's log.
 */
package com.n7277p.sdk.open;

import android.util.Log;

public class N7277Log {
    public static void dLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void eLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
