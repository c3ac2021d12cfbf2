/*
 * Mutable holder for one company's details, with every value kept as a string: name, logo URL,
 * location, phone, Facebook and Twitter handles, mail, web address and rate. company builds one
 * instance per JSON record through the setters. It then reads the last one back through the
 * getters to fill its views and to build the call, link and mail intents.
 */
package com.yo.jmac.isready;

public class CompanyFields {
    /**
     * One company record.
     */
    private String cname, logo, location, phone, facebook, twitter, mail, web, rate;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The rate stays a string here; company turns it into stars with Float.parseFloat, so a value
     * such as "4.5" gives 4.5 stars and a non-numeric value throws at that point.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
