/*
 * Shared base of the image pagers: each page is a new ImageView filled by ImageLoaderUtils from
 * the URL that getImageUrl gives, added to the container, and removed again when the pager drops
 * it. Subclasses supply only getCount and getImageUrl.
 */
package com.elvovel.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovel.R;
import com.elvovel.utility.ImageLoaderUtils;

/**
 * A pager of images, one ImageView a page, loaded from the URL the subclass gives for it.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {
    private final Context context;

    ImagePagerAdapter(Context context) {
        this.context = context;
    }

    abstract String getImageUrl(int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ImageLoaderUtils.loadImageFromURLWithoutResize(context, getImageUrl(position), imageView, R.drawable.image_placeholder_home_screen, null);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Without this step the container would keep every page the pager had discarded.
        container.removeView((View) object);
    }
}
