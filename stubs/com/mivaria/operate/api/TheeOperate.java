// Stand-in for the Thee channel SDK (sign-in and billing), which cannot be had here. Init fails on
// an empty game id; login asks for an account in a dialog; recharge answers unpaid; quit asks to
// confirm.
package com.mivaria.operate.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class TheeOperate {
    private static final String TAG = "TheeOperate";

    private static TheeUserListener userListener;

    public interface OnQuitGameListener {
        void onQuitGame(boolean isSuc);
    }

    public static void onGameStart(Application application) {
        Log.d(TAG, "onGameStart " + application.getClass().getName());
    }

    public static void setUserListener(TheeUserListener listener) {
        userListener = listener;
    }

    public static void init(Activity activity, TheeOptions options, TheeListener listener) {
        Log.d(TAG, "init gameId=" + options.gameId + ", orientation=" + options.orientation);
        if (TextUtils.isEmpty(options.gameId)) {
            listener.onResult(false, -1, "game id is empty");
        } else {
            listener.onResult(true, 0, "ok");
        }
    }

    public static void login(Activity activity, final TheeDataListener<TheeUser> listener) {
        final EditText account = new EditText(activity);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Sign in", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        listener.onResult(false, -2, "account is empty", null);
                    } else {
                        listener.onResult(true, 0, "ok", new TheeUser(name, UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onResult(false, -3, "cancelled", null))
                .show();
        Log.d(TAG, "login prompt shown");
    }

    public static void logout() {
        Log.d(TAG, "logout");
        if (userListener != null) {
            userListener.onLogout();
        }
    }

    public static void recharge(Activity activity, TheeOrder order, TheeListener listener) {
        Log.d(TAG, "recharge " + order);
        listener.onResult(false, -4, "unpaid");
    }

    public static void sendRoleInfo(TheeRoleInfo roleInfo, TheeListener listener) {
        Log.d(TAG, "sendRoleInfo " + roleInfo);
        listener.onResult(true, 0, "ok");
    }

    public static void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuitGame(true))
                .setNegativeButton("Stay", (dialog, which) -> listener.onQuitGame(false))
                .show();
    }

    public static void destroy(Activity activity) {
        Log.d(TAG, "destroy");
    }
}
