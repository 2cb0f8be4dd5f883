/*
 * Holds one recharge as six strings set once by the constructor.
 */
package com.dorvotia.topup.models;

/**
 * One mobile recharge: type, number, amount, creation time, status and operator.
 */
public class Recharge {
    private final String type;
    private final String number;
    private final String amount;
    /**
     * This is the time text exactly as passed in; no time-zone conversion happens here.
     */
    private final String created_at;
    private final String status;
    private final String operator;

    /**
     * All six parameters are positional strings, so swapped arguments such as number and amount
     * still compile.
     */
    public Recharge(String type, String number, String amount, String created_at, String status, String operator) {
        this.type = type;
        this.number = number;
        this.amount = amount;
        this.created_at = created_at;
        this.status = status;
        this.operator = operator;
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

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getOperator() {
        return operator;
    }
}
