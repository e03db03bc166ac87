/*
 * Read-only view over the channel configuration map. The map is stored as given, so later changes
 * to it show through here.
 */
package com.n7277p.sdk.open;

import java.util.Map;

/**
 * 渠道配置：n7277p_config.properties 的键值
 */
public class N7277Params {
    private final Map<String, String> mMap;

    public N7277Params(Map<String, String> map) {
        mMap = map;
    }

    public String getString(String key) {
        return mMap.get(key);
    }

    public int getGame_id() {
        // Throws NumberFormatException when game_id is missing or not a decimal integer.
        return Integer.parseInt(getString("game_id"));
    }

    public String getCurrChannel() {
        return getString("channel");
    }
}
