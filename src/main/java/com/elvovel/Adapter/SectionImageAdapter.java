/*
 * Pages through a list of full image URLs, using each one as given with no base URL added.
 */
package com.elvovel.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Full-screen pager of image URLs, loaded as given.
 */
public class SectionImageAdapter extends ImagePagerAdapter {
    private final ArrayList<String> list;

    public SectionImageAdapter(Context context, ArrayList<String> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    String getImageUrl(int position) {
        return list.get(position);
    }
}
