/*
 * Static facade over the N7277SDK singleton: init creates the user and pay adapters, and the other
 * calls forward to them. init must run first, because login, logout, pay, submitExtraData and exit
 * dereference adapters that are null until then. setSDKListener may be called at any time, and
 * until it is, events go to a listener that does nothing.
 */
package com.n7277p.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏调用 SDK 的入口。生命周期回调在 3387 渠道无事可做。
 */
public class N7277Game {
    public static void setSDKListener(SDKListener listener) {
        N7277SDK.getInstance().setSDKListener(listener);
    }

    public static void init(Activity activity) {
        // Each call replaces both adapters with new ones bound to this activity.
        N7277SDK.getInstance().init(activity);
    }

    public static void login() {
        N7277SDK.getInstance().mUserAdapter.login();
    }

    public static void logout() {
        N7277SDK.getInstance().mUserAdapter.logout();
    }

    public static void pay(N7277OrderInfo orderInfo) {
        N7277SDK.getInstance().mPayAdapter.pay(orderInfo);
    }

    public static boolean submitExtraData(N7277RoleInfo roleInfo) {
        return N7277SDK.getInstance().mUserAdapter.submitExtraData(roleInfo);
    }

    public static void exit() {
        N7277SDK.getInstance().mUserAdapter.exit();
    }

    /**
     * Every lifecycle hook below has an empty body, so the activity can forward its callbacks in
     * any order with no effect.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }
}
