/*
 * Reads and writes the video service OAuth token through SpHelper under one fixed key, with an
 * empty-string default when reading.
 */
package cn.dalberex.feparks.feature.video;

import cn.dalberex.feparks.utils.SpHelper;

/**
 * 海康云令牌的本地存取
 */
public class HikTokenStore {
    public static String TOKEN_KEY = "Hik_OAUTH_TOKEN";

    public static String getToken() {
        return (String) SpHelper.get(TOKEN_KEY, "");
    }

    public static void saveToken(String token) {
        SpHelper.put(TOKEN_KEY, token);
    }
}
