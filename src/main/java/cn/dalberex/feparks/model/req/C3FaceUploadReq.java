/*
 * Request body wrapping one data string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class C3FaceUploadReq {

    private String data;

    public C3FaceUploadReq(String data) {
        this.data = data;
    }
}
