/*
 * Holds one card transaction as six strings set once in the constructor; amount and date are kept
 * as text with no parsing.
 */
package com.dorvotia.topup.models;

/**
 * One card transaction: card number, amount, number, remarks, status and date.
 */
public class CardModel {
    private final String card_number;
    private final String amount;
    private final String number;
    private final String remarks;
    private final String status;
    private final String date;

    /**
     * The parameters are positional strings, so an argument order that differs from this one
     * compiles but puts values in the wrong fields.
     */
    public CardModel(String card_number, String amount, String number, String remarks, String status, String date) {
        this.card_number = card_number;
        this.amount = amount;
        this.number = number;
        this.remarks = remarks;
        this.status = status;
        this.date = date;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getNumber() {
        return number;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
