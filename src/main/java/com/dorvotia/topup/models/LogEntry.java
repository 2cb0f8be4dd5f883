/*
 * Holds three strings fixed by the constructor and read back through the getters; nothing here
 * checks or parses them.
 */
package com.dorvotia.topup.models;

/**
 * One login log entry: IP address, country and ISP.
 */
public class LogEntry {
    private final String ipAddress;
    private final String country;
    private final String isp;

    public LogEntry(String ipAddress, String country, String isp) {
        this.ipAddress = ipAddress;
        this.country = country;
        this.isp = isp;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getIsp() {
        return isp;
    }
}
