/*
 * Holds two Strings, a token and its type, with snake-case accessors such as getHik_token; both
 * start null and are stored unchanged.
 */
package cn.dalberex.feparks.model.res;

public class HikTokenRes {


    private String hik_token;
    private String hik_token_type;

    public String getHik_token() {
        return hik_token;
    }

    public String getHik_token_type() {
        return hik_token_type;
    }

    public void setHik_token(String hik_token) {
        this.hik_token = hik_token;
    }

    public void setHik_token_type(String hik_token_type) {
        this.hik_token_type = hik_token_type;
    }
}
