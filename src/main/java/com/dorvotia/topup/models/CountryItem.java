/*
 * A mutable bean that starts empty and is filled by setters; until a setter runs, the strings are
 * null and id is 0.
 */
package com.dorvotia.topup.models;

/**
 * A currency for the converter spinner: id, currency name, exchange rate text and flag URL.
 */
public class CountryItem {
    private int id;
    private String currencyName;
    private String exchangeRate;
    private String flag;

    public CountryItem() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    /**
     * The rate is kept as text, so a caller that converts amounts has to parse it to a number
     * first.
     */
    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
