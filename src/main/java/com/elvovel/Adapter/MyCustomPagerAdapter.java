/*
 * Pages through an album's photos, taking each page's URL from the item's gal_img; the list is
 * kept by reference and read at each call.
 */
package com.elvovel.Adapter;

import android.content.Context;

import java.util.List;

/**
 * Full-screen pager of an album's photos.
 */
public class MyCustomPagerAdapter extends ImagePagerAdapter {
    private final List<AndroidVersion> list;

    public MyCustomPagerAdapter(Context context, List<AndroidVersion> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    String getImageUrl(int position) {
        return list.get(position).getGal_img();
    }
}
