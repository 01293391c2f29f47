/*
 * Bean of three strings, each with one plain getter and setter. Nothing checks the values, so any
 * of them is null until set.
 */
package com.miremex.library.model;

/**
 * A home banner: image, title and the link it opens.
 */
public class PromotionModel {

    private String ProImage;
    private String ProName;
    /**
     * Stored as given, with no check that it parses as a link.
     */
    private String ProWebsite;

    public String getProImage() {
        return ProImage;
    }

    public void setProImage(String proImage) {
        ProImage = proImage;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProWebsite() {
        return ProWebsite;
    }

    public void setProWebsite(String proWebsite) {
        ProWebsite = proWebsite;
    }
}
