/*
 * Holds one reseller, set once in the constructor. ResellerHistoryActivity builds it from the
 * "data" array, reading id with getInt and the four other values as strings.
 */
package com.dorvotia.topup.models;

/**
 * One reseller: id, name, email, phone and balance.
 */
public class Resellers {
    private final int id;
    private final String name;
    private final String email;
    private final String phone;
    /**
     * Balance is kept as text exactly as received, with no number parsing.
     */
    private final String balance;

    public Resellers(int id, String name, String email, String phone, String balance) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.balance = balance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBalance() {
        return balance;
    }
}
