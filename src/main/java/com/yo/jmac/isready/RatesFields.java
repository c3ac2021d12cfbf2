/*
 * Holder for a time score and a service score, both kept as strings; evaluate fills it from the
 * "timescore" and "servicescore" JSON keys and parses both to floats for its rating bars.
 */
package com.yo.jmac.isready;

/**
 * One time score and one service score.
 */
public class RatesFields {
    private String timeScore, serviceScore;

    public String getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(String timeScore) {
        this.timeScore = timeScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }
}
