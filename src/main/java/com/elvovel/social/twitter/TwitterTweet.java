package com.elvovel.social.twitter;

/**
 * One tweet of an account's timeline, as Gson reads it from the API.
 */
public class TwitterTweet {
    private String text;

    public String getText() {
        return text;
    }
}
