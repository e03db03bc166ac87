/*
 * Exposes one method to page JavaScript, returning the current speed held by WebEngineConf.
 */
package com.n7277p.minigame;

import android.webkit.JavascriptInterface;

import com.mivaria.operate.dll.WebClient.WebEngineConf;

/*
 * 供js调用的android接口
 * */
public class JObject {


    final MainActivityBG activity;

    public JObject(MainActivityBG activity) {
        this.activity = activity;
    }


    /*【BEGIN】JS 提供的小游戏接口*/
    @JavascriptInterface
    public double getTimescale() {
        // Runs on a WebView binder thread rather than the UI thread, and reads the shared config
        // singleton at call time.
        return WebEngineConf.getInstance().getCurrentSpeed();
    }
    /*【END】JS 提供的小游戏接口*/

}
