/*
 * Plain holder for a user's identity fields, a token with its expiration, a login flag and a
 * nested bean carrying a tenant id. It has only getters and setters, so it keeps whatever was last
 * assigned and checks nothing.
 */
package cn.dalberex.feparks.model.fms;

public class AuthRes {



    private String userId;
    private String account;
    private String username;
    private String token;
    /**
     * Primitive int, so it reads 0 when never set; this class fixes no unit for it.
     */
    private int expiration;
    /**
     * Stays null unless set, so tenant lookups through getUserAttrs must cope with null.
     */
    private AuthRes.UserAttrsBean userAttrs;
    private boolean loginStatus;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public int getExpiration() {
        return expiration;
    }

    public AuthRes.UserAttrsBean getUserAttrs() {
        return userAttrs;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setUserAttrs(AuthRes.UserAttrsBean userAttrs) {
        this.userAttrs = userAttrs;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Static nested type, so it can be created without an enclosing AuthRes instance.
     */
    public static class UserAttrsBean {

        private String tenantId;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }



}
