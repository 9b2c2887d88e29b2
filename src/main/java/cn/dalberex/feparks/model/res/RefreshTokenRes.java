/*
 * Has no fields, so a response decoded into it keeps nothing from the payload.
 */
package cn.dalberex.feparks.model.res;

public class RefreshTokenRes {
}
