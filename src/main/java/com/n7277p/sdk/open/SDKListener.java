/*
 * The empty default bodies let N7277SDK call any callback on a plain instance before the game
 * installs its own.
 */
package com.n7277p.sdk.open;

/**
 * SDK 回调，游戏按需重写
 */
public class SDKListener {
    public void onResult(int code, String msg) {
    }

    public void onInitResult(InitResult initResult) {
    }

    public void onAuthResult(LoginResult loginResult) {
    }

    public void onLogout() {
    }

    public void onPayResult(PayResult payResult) {
    }

    public void onExitResult() {
    }
}
