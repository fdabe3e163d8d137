/*
 * Mutable pair of an int image id and a string; the only constructor sets both, so the 0 and
 * empty-string initial values are always overwritten, the string possibly by null.
 */
package com.elvovel.model;

public class DataSideMenu {
    private int strImgId =0;
    private String strImg ="";

    public DataSideMenu(int strImgId, String strImg) {
        this.strImgId = strImgId;
        this.strImg = strImg;
    }

    public int getStrImgId() {
        return strImgId;
    }

    public void setStrImgId(int strImgId) {
        this.strImgId = strImgId;
    }

    public String getStrImg() {
        return strImg;
    }

    public void setStrImg(String strImg) {
        this.strImg = strImg;
    }
}
