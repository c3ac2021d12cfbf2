/*
 * Mutable holder for a company name and a thumbnail URL string, with one getter and setter per
 * field and no checks on the values.
 */
package com.yo.jmac.isready;

public class CompaniesFields {
    private String cname;
    private String thumbnailurl;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }
}
