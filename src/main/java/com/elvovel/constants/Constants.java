/*
 * Gathers the string keys shared between screens so the writer and the reader use the same text; a
 * misspelt key would read as missing rather than fail to compile.
 */
package com.elvovel.constants;

/**
 * Preference keys, intent extra keys and JSON keys shared by the screens.
 */
public class Constants {
    public static final String LANGUAGE = "language";
    /**
     * The two language values match the l= codes in Api's URLs.
     */
    public static final String IS_ENGLISH = "en";
    public static final String IS_ARABIC = "ar";
    public static final String user_gson = "user_gson";
    public static final String onstate = "onstate";
    public static final String token = "token";
    public static final String ver = "ver";
    public static final String model = "model";
    public static final String name = "name";
    public static final String device_token = "device_token";
    public static final String catalogue = "catalogue";
    public static final String gname = "gname";
    public static final String gposition = "gposition";
    public static final String img1 = "img1";
    public static final String img2 = "img2";
    public static final String video = "video";
    public static final String ablname = "ablname";
    public static final String videoname = "videoname";
    /**
     * data and title are the extras that WebViewActivity reads for its URL and its header text.
     */
    public static final String data = "data";
    public static final String title = "title";
    public static final String content = "content";
    public static final String id = "id";
    /**
     * This is the only view type PhotoAdapter returns and reports on taps.
     */
    public static final int ITEM_IMAGE = 1;
    public static final String TWITTER_API_KEY = "YOUR_TWITTER_API_KEY";
    public static final String TWITTER_API_SECRET = "YOUR_TWITTER_API_SECRET";
}
