/*
 * Holds the logo URL, folio and progress strings for one row; ListaAdapterInService binds the logo
 * to the thumbnail and folio and progress to the two text views.
 */
package com.yo.jmac.isready;

public class ServicesFields {
    private String logo, folio, progress;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
