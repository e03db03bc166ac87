/*
 * Signs request parameters for the game server. It sorts them by key, joins them with the
 * configured app_key and adds their MD5 hex digest under "sign".
 */
package com.n7277p.minigame.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class DataUtils {
    /**
     * 请求参数加签：sign = md5(按键排序的 k=v&...&key=app_key)，游戏服务器校验
     */
    public static Map<String, String> encryptRequestData(Map<String, String> data) {
        // TreeMap orders keys by natural String order and leaves the caller's map untouched; a
        // null key throws here.
        TreeMap<String, String> sorted = new TreeMap<>(data);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Needs ParamsTools.mParams loaded first. For example, {b=2, a=1} with app_key k gives the
        // text a=1&b=2&key=k.
        text.append("key=").append(ParamsTools.mParams.getString("app_key"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the sign is always 32 lowercase hex digits. An
            // existing "sign" entry is hashed with the rest and then overwritten.
            sorted.put("sign", String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return sorted;
    }
}
