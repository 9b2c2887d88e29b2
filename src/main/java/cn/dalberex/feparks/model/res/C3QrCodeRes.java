/*
 * Response carrying one read-only QR code string.
 */
package cn.dalberex.feparks.model.res;

public class C3QrCodeRes {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
