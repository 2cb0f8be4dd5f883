/*
 * Holds one payment as five strings fixed by the constructor; amount is kept as text with no
 * parsing.
 */
package com.dorvotia.topup.models;

/**
 * One payment between a reseller and its parent: sender name, receiver name, amount, description and method.
 */
public class ResellerPayment {
    private final String senderName;
    private final String receiverName;
    private final String amount;
    private final String description;
    private final String method;

    /**
     * The sender comes before the receiver; swapping the two names still compiles but reverses the
     * direction of the payment.
     */
    public ResellerPayment(String senderName, String receiverName, String amount, String description, String method) {
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.amount = amount;
        this.description = description;
        this.method = method;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getMethod() {
        return method;
    }
}
