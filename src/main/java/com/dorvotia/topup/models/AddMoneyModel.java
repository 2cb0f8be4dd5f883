/*
 * Holds one record as eight strings set once by the constructor and never changed afterwards;
 * amount and date stay as the text passed in, with no parsing.
 */
package com.dorvotia.topup.models;

/**
 * One add-money request as returned by the history API: sender, method, trx id, amount, remarks, status and date.
 */
public class AddMoneyModel {
    private final String name;
    private final String number;
    private final String trxID;
    private final String method;
    private final String amount;
    private final String remarks;
    private final String status;
    private final String date;

    /**
     * All eight parameters are strings taken by position, so swapping two of them, such as method
     * and amount, still compiles and stores each value in the other's field.
     */
    public AddMoneyModel(String name, String number, String trxID, String method, String amount, String remarks, String status, String date) {
        this.name = name;
        this.number = number;
        this.trxID = trxID;
        this.method = method;
        this.amount = amount;
        this.remarks = remarks;
        this.status = status;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getMethod() {
        return method;
    }

    public String getAmount() {
        return amount;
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
