/*
 * Adds no fields and sends only what the base request carries, under its own type.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class CompanyUserReq extends BaseReq {
}
