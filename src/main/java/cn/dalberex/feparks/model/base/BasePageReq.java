/*
 * Adds paging fields to the base request: pageNo starts at 0 and pageSize at 10 until the setters
 * change them.
 */
package cn.dalberex.feparks.model.base;

public class BasePageReq extends BaseReq {

    private int pageNo;

    private int pageSize = 10;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
