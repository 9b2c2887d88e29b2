/*
 * Holds the caller's item-code array itself, so later edits to that array change this request.
 */
package cn.dalberex.feparks.model.req;

public class FunctionModifyReq {

    private String[] itemCodes;

    public FunctionModifyReq(String[] itemCodes) {
        this.itemCodes = itemCodes;
    }
}
