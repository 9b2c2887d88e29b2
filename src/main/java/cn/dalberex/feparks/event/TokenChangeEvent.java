/*
 * Immutable event with a code and a message. Only the message has a getter, so receivers cannot
 * read the code.
 */
package cn.dalberex.feparks.event;

/**
 * 登录失效（token 变更）事件
 */
public class TokenChangeEvent {

    private String code;

    private String msg;

    public TokenChangeEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
