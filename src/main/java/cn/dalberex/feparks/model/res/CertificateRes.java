/*
 * Read-only record of one certification request: ids, enterprise and user names, remarks, a status
 * code with its display name, and the creation time. All fields are strings filled reflectively.
 */
package cn.dalberex.feparks.model.res;

/**
 * 默认代表单据
 */
public class CertificateRes {

    private String id;
    private String enterpriseName;
    private String userName;
    private String remarks;
    /**
     * 0 审核中，1 认证成功，2 认证失败
     */
    private String status;
    private String statusName;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the code as text, so compare it with equals against "1" rather than an int; it is
     * null when not filled.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
