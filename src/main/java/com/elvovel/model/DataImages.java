/*
 * Mutable holder pairing a string id with an image string; the only constructor sets both, so the
 * empty-string initial values are always replaced, possibly by null.
 */
package com.elvovel.model;

public class DataImages {
    private String strId ="";
    private String strImg ="";

    public DataImages(String strId, String strImg) {
        this.strId = strId;
        this.strImg = strImg;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrImg() {
        return strImg;
    }

    public void setStrImg(String strImg) {
        this.strImg = strImg;
    }
}
