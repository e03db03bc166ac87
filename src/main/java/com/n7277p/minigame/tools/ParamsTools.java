/*
 * Holds the loaded channel configuration and builds the query string for the game page. mParams is
 * shared global state that getParams, DataUtils and BaseChannelSdk.init all read, so it must be
 * assigned before any of them runs.
 */
package com.n7277p.minigame.tools;

import android.content.Context;
import android.net.Uri;

import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Params;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ParamsTools {
    public static N7277Params mParams;

    // 读取 assets 中的配置文件，读不到时为空表
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            // Properties.load reads the stream as ISO 8859-1, so non-Latin text in the file needs
            // escapes. A missing file leaves properties empty, and the method returns an empty
            // map.
            properties.load(in);
        } catch (IOException e) {
            MiniGameLog.e("ParamsTools", "config " + fileName + ": " + e.getMessage());
        }
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    // 游戏页面的参数：game_id、channel，登录后加 uid、token
    public static String getParams(Context context, LoginResult loginResult) {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("game_id", mParams.getGame_id() + "")
                .appendQueryParameter("channel", mParams.getCurrChannel());
        if (loginResult != null) {
            builder.appendQueryParameter("uid", loginResult.getGame_uid())
                    .appendQueryParameter("token", loginResult.getToken());
        }
        // For example, game_id 12 and channel ab with uid u1 and token t give
        // game_id=12&channel=ab&uid=u1&token=t. Values come back percent-encoded.
        return builder.build().getEncodedQuery();
    }
}
