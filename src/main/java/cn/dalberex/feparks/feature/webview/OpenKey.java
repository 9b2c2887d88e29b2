/*
 * Holds the login fields that OpenKeyCodec turns into JSON with Gson; implementing Serializable
 * also lets an instance go through Java serialization.
 */
package cn.dalberex.feparks.feature.webview;

import java.io.Serializable;

public class OpenKey implements Serializable {

    /**
     * Gson uses these field names as the JSON keys by default, so renaming a field, including
     * parkscode or private_userid, changes the key in the encoded output.
     */
    private String encodeType;
    private String username;
    private String password;
    private String openId;
    private String parkscode;
    private String private_userid;
    private String loginType;

    public String getEncodeType() {
        return encodeType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getParkscode() {
        return parkscode;
    }

    public String getPassword() {
        return password;
    }

    public String getPrivate_userid() {
        return private_userid;
    }

    public String getUsername() {
        return username;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setParkscode(String parkscode) {
        this.parkscode = parkscode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrivate_userid(String private_userid) {
        this.private_userid = private_userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
