package cn.dalberex.feparks.model.res;

/**
 * 动态验证码 (未包在 ApiResult 里)
 */
public class VerifyAccountBean {
}
