/*
 * Carries an enterpriseName string fixed at construction with no accessors, plus the inherited
 * registration id.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class EnterpriseListReq extends BaseReq {



    private String enterpriseName;

    public EnterpriseListReq(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
