/*
 * Holds one report entry; its four strings are fixed when it is built.
 */
package com.dorvotia.topup.models;

import java.util.Map;

/**
 * One report history entry: history type, amount, status, creation time and a map of extra details.
 */
public class HistoryItem {
    private final String historyType;
    private final String amount;
    private final String status;
    private final String createdAt;
    private final Map<String, String> details;

    public HistoryItem(String historyType, String amount, String status, String createdAt, Map<String, String> details) {
        this.historyType = historyType;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
        // The map is stored as given and is not copied, and getDetails returns that same map, so
        // later changes on either side show through. ReportsActivity passes a LinkedHashMap, so
        // the detail order follows the key order in the server's response.
        this.details = details;
    }

    public String getHistoryType() {
        return historyType;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Map<String, String> getDetails() {
        return details;
    }
}
