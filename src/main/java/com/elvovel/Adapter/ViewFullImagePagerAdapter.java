package com.elvovel.Adapter;

import android.app.Activity;

import com.elvovel.constants.Api;
import com.elvovel.model.DataImages;

import java.util.List;

/**
 * Match image pager of the home section. Each item holds a file name on the image server.
 */
public class ViewFullImagePagerAdapter extends ImagePagerAdapter {
    private final List<DataImages> list;

    public ViewFullImagePagerAdapter(Activity activity, List<DataImages> list) {
        super(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    String getImageUrl(int position) {
        return Api.imgurl + list.get(position).getStrImg();
    }

    /**
     * The list is refilled in place, so every page is rebuilt on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
