/*
 * Builds every server endpoint by appending a path and query to BASE_URL, so changing BASE_URL
 * moves them all. Most end with an open parameter (c=, a= or id=) that the caller fills in, and
 * they come in English and Arabic pairs that differ only in l=.
 */
package com.elvovel.constants;

/**
 * The club server's URLs. Callers append the catalogue, album id or page id, e.g.
 * twitter_id + "2&l=en" or galleryAlbumEnglish + "2&y=2018&p=1".
 */
public class Api {
    /**
     * The one setting for the club server: this machine, where the stand-in in stubs/ listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    /**
     * Unlike the pairs below, this URL fixes no language; the caller appends the language after
     * the catalogue.
     */
    public static final String twitter_id = BASE_URL + "twitter_id?c=";
    public static final String menuEnglish = BASE_URL + "menu?l=en&c=";
    public static final String menuArbi = BASE_URL + "menu?l=ar&c=";
    public static final String homeImageEnglish = BASE_URL + "home?l=en&c=";
    public static final String homeImageArabic = BASE_URL + "home?l=ar&c=";
    public static final String galleryAlbumEnglish = BASE_URL + "gallery_albums?l=en&c=";
    public static final String galleryAlbumArbi = BASE_URL + "gallery_albums?l=ar&c=";
    /**
     * Album endpoints take an album id in a= instead of a catalogue.
     */
    public static final String galphotoEnglish = BASE_URL + "gallery_album?l=en&a=";
    public static final String galphotoArbi = BASE_URL + "gallery_album?l=ar&a=";
    public static final String videoalbumEnglish = BASE_URL + "video_albums?l=en&c=";
    public static final String videoalbumArbi = BASE_URL + "video_albums?l=ar&c=";
    public static final String videophotoEnglish = BASE_URL + "video_album?l=en&a=";
    public static final String videophotoArbi = BASE_URL + "video_album?l=ar&a=";
    public static final String fcpageEglish = BASE_URL + "page?l=en&id=";
    public static final String fcpageArbi = BASE_URL + "page?l=ar&id=";
    /**
     * These two are complete URLs, and nothing is appended to them.
     */
    public static final String advEnglish = BASE_URL + "adv?l=en";
    public static final String advArabic = BASE_URL + "adv?l=ar";
    public static final String contactUsLink = BASE_URL + "contact_us?en=";
    public static final String HomeLink = BASE_URL + "home_links";
    public static final String Register_device = BASE_URL + "register_device";
    /**
     * A file name is appended to form an image URL, as ViewFullImagePagerAdapter does with each
     * item's name.
     */
    public static final String imgurl = BASE_URL + "images/";
}
