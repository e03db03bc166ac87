/*
 * Bridges calls from the game's web page into the SDK facade. Each method parses the page's JSON
 * string into an order or role object and hands it to N7277Game. Only JSONException is caught and
 * logged here. Anything thrown further down, such as the NumberFormatException the page test
 * expects for a non-numeric price, reaches the page's call.
 */
package com.n7277p.minigame;

import android.webkit.JavascriptInterface;

import com.n7277p.minigame.tools.MiniGameLog;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 页面通过 AggH5Game 调用的 SDK 接口，参数为 JSON 字符串
 * */
public class MiniGameJs {
    private static final String TAG = "MiniGame Js";

    @JavascriptInterface
    public void pay(String json) {
        try {
            N7277Game.pay(new N7277OrderInfo(new JSONObject(json)));
        } catch (JSONException e) {
            MiniGameLog.e(TAG, "pay: bad json " + e.getMessage());
        }
    }

    @JavascriptInterface
    public boolean submitExtraData(String json) {
        try {
            return N7277Game.submitExtraData(new N7277RoleInfo(new JSONObject(json)));
        } catch (JSONException e) {
            MiniGameLog.e(TAG, "submitExtraData: bad json " + e.getMessage());
            // A malformed string reports false to the page, the same value a rejected submission
            // returns.
            return false;
        }
    }

    @JavascriptInterface
    public void logout() {
        N7277Game.logout();
    }
}
