/*
 * Singleton that holds the game's listener and the current channel adapters, and relays channel
 * events to that listener. N7277Game reaches the package-private adapter fields directly.
 */
package com.n7277p.sdk.open;

import android.app.Activity;

import com.n7277p.channel.M3387Pay;
import com.n7277p.channel.M3387User;
import com.n7277p.sdk.adapter.BasePayAdapter;
import com.n7277p.sdk.adapter.BaseUserAdapter;

import java.util.Map;

/**
 * 持有游戏的回调与渠道适配器，把渠道结果分发给游戏
 */
public class N7277SDK {
    private static final N7277SDK INSTANCE = new N7277SDK();

    /**
     * Starts as a do-nothing SDKListener, so events that arrive before setSDKListener are dropped
     * rather than failing. Setting null makes every later event throw.
     */
    private SDKListener mListener = new SDKListener();
    BaseUserAdapter mUserAdapter;
    BasePayAdapter mPayAdapter;

    public static N7277SDK getInstance() {
        return INSTANCE;
    }

    void setSDKListener(SDKListener listener) {
        mListener = listener;
    }

    void init(Activity activity) {
        mUserAdapter = new M3387User(activity);
        mPayAdapter = new M3387Pay(activity);
    }

    public void onResult(int code, String msg) {
        mListener.onResult(code, msg);
    }

    public void onInitResult(InitResult initResult) {
        mListener.onInitResult(initResult);
    }

    public void onLoginResult(Map<String, String> result) {
        // Every login reported here counts as successful. The "uid" and "token" keys become the
        // user id and token, and a missing key gives null.
        mListener.onAuthResult(new LoginResult(true, result.get("uid"), result.get("token")));
    }

    public void onLogout() {
        mListener.onLogout();
    }

    public void onExitResult() {
        mListener.onExitResult();
    }
}
