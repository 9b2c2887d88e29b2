/*
 * Serializable holder for a payment outcome, pairing a result code and a payment type as plain
 * ints with no checks on their values.
 */
package cn.dalberex.feparks.pay;

import java.io.Serializable;

public class PayResultEvent implements Serializable{

    private int payResult;

    private int paymentType;

    /**
     * The no-arg constructor leaves both fields 0 until the setters run.
     */
    public PayResultEvent() {
    }

    public PayResultEvent(int payResult, int paymentType) {
        this.payResult = payResult;
        this.paymentType = paymentType;
    }

    public int getPayResult() {
        return payResult;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        // Formats as, for example, PayResultEvent{payResult=1, paymentType=2}.
        return "PayResultEvent{" +
                "payResult=" + payResult +
                ", paymentType=" + paymentType +
                '}';
    }
}
