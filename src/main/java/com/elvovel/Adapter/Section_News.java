package com.elvovel.Adapter;

import android.content.Context;

import com.elvovel.social.twitter.TwitterTweet;

import java.util.ArrayList;

/**
 * The home screen's few latest tweets. Same rows and callback as NewsAdapter, whose
 * FragmentCommunication is inherited as Section_News.FragmentCommunication.
 */
public class Section_News extends NewsAdapter {

    public Section_News(Context context, ArrayList<TwitterTweet> list, FragmentCommunication communication) {
        super(context, list, communication);
    }
}
