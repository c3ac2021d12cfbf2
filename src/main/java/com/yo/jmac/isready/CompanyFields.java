package com.yo.jmac.isready;

public class CompanyFields {
    /**
     * These fields are static, so every instance shares one set of values and each setter
     * overwrites it for all; the static getters return whatever was stored last.
     */
    private static String cname, logo, location, phone, facebook, twitter, mail, web, rate;

    public static String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public static String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public static String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public static String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public static String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public static String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public static String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public static String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
