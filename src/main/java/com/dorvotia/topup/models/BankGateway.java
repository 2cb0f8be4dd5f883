/*
 * A mutable bean that starts empty through the no-argument constructor and is filled through
 * setters. Until a setter runs, each text field is null and id is 0, so readers must allow missing
 * values. Getter and setter names keep the fields' underscores, for example getHolder_name.
 */
package com.dorvotia.topup.models;

/**
 * A bank gateway that balance can be sent to: bank name, account holder, account number, IBN, branch, country and logo URL.
 */
public class BankGateway {
    private int id;
    private String name;
    private String holder_name;
    private String holder_number;
    private String ibn;
    private String branch;
    private String country;
    private String logo;

    /**
     * Leaves every field at its default value; the setters fill it afterwards.
     */
    public BankGateway() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public void setHolder_name(String holder_name) {
        this.holder_name = holder_name;
    }

    public String getHolder_number() {
        return holder_number;
    }

    public void setHolder_number(String holder_number) {
        this.holder_number = holder_number;
    }

    public String getIbn() {
        return ibn;
    }

    public void setIbn(String ibn) {
        this.ibn = ibn;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
