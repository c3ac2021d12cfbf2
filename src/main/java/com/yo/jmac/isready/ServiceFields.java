package com.yo.jmac.isready;

/**
 * Every field is static and package-visible, so all instances and any class in this package share
 * one set of service values.
 */
public class ServiceFields {
    static String folio, nclient, device, arrivedon, deliveryon, progress, state, cost, service, replaces, acadapter, attendant, arrivedobs;

    public static String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public static String getNclient() {
        return nclient;
    }

    public void setNclient(String nclient) {
        this.nclient = nclient;
    }

    public static String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public static String getArrivedon() {
        return arrivedon;
    }

    public void setArrivedon(String arrivedon) {
        this.arrivedon = arrivedon;
    }

    public static String getDeliveryon() {
        return deliveryon;
    }

    public void setDeliveryon(String deliveryon) {
        this.deliveryon = deliveryon;
    }

    public static String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public static String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public static String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public static String getReplaces() {
        return replaces;
    }

    public void setReplaces(String replaces) {
        this.replaces = replaces;
    }

    public static String getAcadapter() {
        return acadapter;
    }

    public void setAcadapter(String acadapter) {
        this.acadapter = acadapter;
    }

    public static String getAttendant() {
        return attendant;
    }

    public void setAttendant(String attendant) {
        this.attendant = attendant;
    }

    public static String getArrivedobs() {
        return arrivedobs;
    }

    public void setArrivedobs(String arrivedobs) {
        this.arrivedobs = arrivedobs;
    }
}
