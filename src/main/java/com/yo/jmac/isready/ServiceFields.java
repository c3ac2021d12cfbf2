/*
 * Mutable holder for one service order, with thirteen string fields covering the folio, client,
 * device, the arrival and delivery values, progress, state, cost, service, replacements, adapter,
 * attendant and arrival notes. Each field has a plain getter and setter. No value is parsed or
 * range-checked here.
 */
package com.yo.jmac.isready;

/**
 * One service record; the fields are package-visible.
 */
public class ServiceFields {
    /**
     * The fields have package access, so any class in this package can read or write them
     * directly. A check added to a setter therefore would not cover those direct writes.
     */
    String folio, nclient, device, arrivedon, deliveryon, progress, state, cost, service, replaces, acadapter, attendant, arrivedobs;

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getNclient() {
        return nclient;
    }

    public void setNclient(String nclient) {
        this.nclient = nclient;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getArrivedon() {
        return arrivedon;
    }

    public void setArrivedon(String arrivedon) {
        this.arrivedon = arrivedon;
    }

    public String getDeliveryon() {
        return deliveryon;
    }

    public void setDeliveryon(String deliveryon) {
        this.deliveryon = deliveryon;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getReplaces() {
        return replaces;
    }

    public void setReplaces(String replaces) {
        this.replaces = replaces;
    }

    public String getAcadapter() {
        return acadapter;
    }

    public void setAcadapter(String acadapter) {
        this.acadapter = acadapter;
    }

    public String getAttendant() {
        return attendant;
    }

    public void setAttendant(String attendant) {
        this.attendant = attendant;
    }

    public String getArrivedobs() {
        return arrivedobs;
    }

    public void setArrivedobs(String arrivedobs) {
        this.arrivedobs = arrivedobs;
    }
}
