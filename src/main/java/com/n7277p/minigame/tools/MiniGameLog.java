/*
 * Thin wrappers that send debug and error messages to Android's log under the caller's tag.
 */
package com.n7277p.minigame.tools;

import android.util.Log;

public class MiniGameLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
