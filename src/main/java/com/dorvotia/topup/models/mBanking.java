/*
 * Holds one mobile-banking request as nine strings set once in the constructor and never changed;
 * amount and date stay as unparsed text.
 */
package com.dorvotia.topup.models;

/**
 * One mobile-banking request: method, type, number, amount, status, remarks, last number, trx id and date.
 */
public class mBanking {
    private final String method;
    private final String type;
    private final String number;
    private final String amount;
    private final String status;
    private final String remarks;
    private final String lastNumber;
    private final String trxID;
    private final String date;

    /**
     * All nine parameters are strings taken by position, so a caller has to follow this exact
     * order. For example, swapping number and lastNumber still compiles but stores each value in
     * the other's field.
     */
    public mBanking(String method, String type, String number, String amount, String status, String remarks, String lastNumber, String trxID, String date) {
        this.method = method;
        this.type = type;
        this.number = number;
        this.amount = amount;
        this.status = status;
        this.remarks = remarks;
        this.lastNumber = lastNumber;
        this.trxID = trxID;
        this.date = date;
    }

    public String getMethod() {
        return method;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLastNumber() {
        return lastNumber;
    }

    public String getTrxID() {
        return trxID;
    }

    public String getDate() {
        return date;
    }
}
