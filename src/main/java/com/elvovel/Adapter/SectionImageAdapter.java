package com.elvovel.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovel.R;
import com.elvovel.utility.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Full-screen pager of image URLs, loaded as given.
 */
public class SectionImageAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> list;

    public SectionImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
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
        ImageView imageView = new ImageView(context);
        ImageLoaderUtils.loadImageFromURLWithoutResize(context, list.get(position), imageView, R.drawable.image_placeholder_home_screen, null);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
