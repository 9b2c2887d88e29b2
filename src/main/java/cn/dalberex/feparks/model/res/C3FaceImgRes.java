/*
 * Response with an int count, a tips string and a data string, all read-only; num is 0 when not
 * filled.
 */
package cn.dalberex.feparks.model.res;

public class C3FaceImgRes {

    private int num;

    private String tips;

    private String data;

    public int getNum() {
        return num;
    }

    public String getTips() {
        return tips;
    }

    public String getData() {
        return data;
    }
}
