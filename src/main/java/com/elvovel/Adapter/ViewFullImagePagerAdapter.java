package com.elvovel.Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.model.DataImages;
import com.elvovel.utility.ImageLoaderUtils;

import java.util.List;

/**
 * Match image pager of the home section. Each item holds a file name on the image server.
 */
public class ViewFullImagePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<DataImages> list;

    public ViewFullImagePagerAdapter(Activity activity, List<DataImages> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        ImageLoaderUtils.loadImageFromURLWithoutResize(activity, Api.imgurl + list.get(position).getStrImg(), imageView, R.drawable.image_placeholder_home_screen, null);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The list is refilled in place, so every page is rebuilt on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
