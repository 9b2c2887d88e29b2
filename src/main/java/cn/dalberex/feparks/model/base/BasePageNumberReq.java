/*
 * Holds paging values on top of the inherited registration id; the page number starts null and the
 * page size starts at "10", both kept as strings.
 */
package cn.dalberex.feparks.model.base;


public class BasePageNumberReq extends BaseReq {

    private String pageNumber;

    private String pageSize = "10";

    public String getPageNo() {
        return pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageNo(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
