package com.elvovel.Adapter;

/**
 * One list item. Albums use gal_id, txt_gal and gal_abl; photos and videos use photo_id,
 * photo_title, gal_img and videoUrl; home rows use txt_home, home_img and home_back_img.
 */
public class AndroidVersion {
    private int gal_id;
    private String txt_gal;
    private String gal_abl;
    private int photo_id;
    private String photo_title;
    private String gal_img;
    private String videoUrl;
    private String txt_home;
    private int home_img;
    private int home_back_img;

    public int getGal_id() {
        return gal_id;
    }

    public void setGal_id(int gal_id) {
        this.gal_id = gal_id;
    }

    public String getTxt_gal() {
        return txt_gal;
    }

    public void setTxt_gal(String txt_gal) {
        this.txt_gal = txt_gal;
    }

    public String getGal_abl() {
        return gal_abl;
    }

    public void setGal_abl(String gal_abl) {
        this.gal_abl = gal_abl;
    }

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public String getPhoto_title() {
        return photo_title;
    }

    public void setPhoto_title(String photo_title) {
        this.photo_title = photo_title;
    }

    public String getGal_img() {
        return gal_img;
    }

    public void setGal_img(String gal_img) {
        this.gal_img = gal_img;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTxt_home() {
        return txt_home;
    }

    public void setTxt_home(String txt_home) {
        this.txt_home = txt_home;
    }

    /**
     * Drawable resource id of the row's logo.
     */
    public int getHome_img() {
        return home_img;
    }

    public void setHome_img(int home_img) {
        this.home_img = home_img;
    }

    /**
     * Drawable resource id of the row's background.
     */
    public int getHome_back_img() {
        return home_back_img;
    }

    public void setHome_back_img(int home_back_img) {
        this.home_back_img = home_back_img;
    }
}
