package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

/**
 * 全部标记已读
 */
public class AllMessageReadReq extends BaseReq {
}
