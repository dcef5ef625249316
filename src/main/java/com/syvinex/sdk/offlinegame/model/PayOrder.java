/*
 * Holder for a parsed payment order. PaymentHandler reads userType to choose success (1),
 * restriction (2) or payment, decodes orderNo, and uses paymentType as the server's payment
 * choice.
 */
package com.syvinex.sdk.offlinegame.model;

public class PayOrder {
    private byte userType;
    private String orderNo;
    private byte paymentType;

    public PayOrder() {
    }

    public byte getPaymentType() {
        return this.paymentType;
    }

    public void setPaymentType(byte paymentType) {
        this.paymentType = paymentType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public byte getUserType() {
        return this.userType;
    }

    public void setUserType(byte userType) {
        this.userType = userType;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    /**
     * Bytes print as signed decimal values.
     */
    public String toString() {
        return String.format("{userType: %s, orderNo: %s, paymentType: %s}", this.userType, this.orderNo, this.paymentType);
    }
}
