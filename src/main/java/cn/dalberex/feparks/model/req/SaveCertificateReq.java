/*
 * Request carrying an enterprise name, a user name and remarks, all three given together at
 * construction; the setters can replace any of them afterwards.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class SaveCertificateReq extends BaseReq {

    private String enterpriseName;

    private String userName;

    private String remarks;

    /**
     * Arguments are stored in the order enterprise name, user name, remarks; since all three are
     * Strings, swapped arguments still compile.
     */
    public SaveCertificateReq(String enterpriseName, String userName, String remarks) {
        this.enterpriseName = enterpriseName;
        this.userName = userName;
        this.remarks = remarks;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUserName() {
        return userName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
