/*
 * Holds one deposit record as nine strings fixed by the constructor and never changed; amount and
 * date stay as unparsed text.
 */
package com.dorvotia.topup.models;

/**
 * One bank deposit record: branch, account name and number, routing, amount, bank name, remarks, status and date.
 */
public class BankModel {
    private final String branch;
    private final String acName;
    private final String acNumber;
    private final String routing;
    private final String amount;
    private final String bankName;
    private final String remarks;
    private final String status;
    private final String date;

    /**
     * All nine parameters are strings taken by position, so passing amount and bankName in swapped
     * order still compiles and silently stores each in the other's field.
     */
    public BankModel(String branch, String acName, String acNumber, String routing, String amount, String bankName, String remarks, String status, String date) {
        this.branch = branch;
        this.acName = acName;
        this.acNumber = acNumber;
        this.routing = routing;
        this.amount = amount;
        this.bankName = bankName;
        this.remarks = remarks;
        this.status = status;
        this.date = date;
    }

    public String getAcNumber() {
        return acNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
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
