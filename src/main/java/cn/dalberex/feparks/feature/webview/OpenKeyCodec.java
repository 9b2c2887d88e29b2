/*
 * Encodes the current session user as an OpenKey: buildOpenKey fills the fields from the user,
 * Gson turns the object into JSON, and the UTF-8 bytes are Base64 encoded without line breaks.
 */
package cn.dalberex.feparks.feature.webview;

import android.util.Base64;

import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.UserSession;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class OpenKeyCodec {

    /**
     * 将 OpenKey 以 JSON 形式做 base64 编码
     *
     * @return 编码后的 OpenKey，失败时为空字符串
     */
    public static String encodeOpenKey() {
        UserInfo currentUser = UserSession.getInstance().getCurrentUser();
        OpenKey entity = buildOpenKey(currentUser);
        Gson gson = new Gson();
        // Starting from an empty string means any exception during serialization or encoding
        // returns "" instead of propagating to the caller.
        String result = "";
        try {
            String json = gson.toJson(entity);
            byte[] data = json.getBytes(StandardCharsets.UTF_8);
            result = Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 构建 OpenKey
     *
     * @param currentUser UserInfo
     * @return OpenKey
     */
    private static OpenKey buildOpenKey(UserInfo currentUser) {
        OpenKey key = new OpenKey();
        key.setEncodeType("0");
        // With no logged-in user only encodeType is set; Gson skips null fields by default, so the
        // JSON is just {"encodeType":"0"}.
        if (currentUser != null) {
            key.setUsername(currentUser.getUsername());
            key.setPassword("");
            key.setOpenId(currentUser.getId());
            key.setParkscode("");
            key.setPrivate_userid("");
        }
        return key;
    }

}
