package com.yo.jmac.isready;

/**
 * Fields are static: all instances share one time score and one service score, and the last setter
 * call wins.
 */
public class RatesFields {
    private static String timeScore, serviceScore;

    public static String getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(String timeScore) {
        this.timeScore = timeScore;
    }

    public static String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }
}
