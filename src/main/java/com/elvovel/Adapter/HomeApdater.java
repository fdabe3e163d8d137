/*
 * Binds the home category rows from AndroidVersion items: the label comes from txt_home, the logo
 * is set directly from a drawable id, and the background is loaded through ImageLoaderUtils with a
 * placeholder. The rows have no click handling of their own.
 */
package com.elvovel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.utility.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Category rows of MainHome: background image, logo and label. Taps are handled by the
 * RecyclerItemClickListener that MainHome adds.
 */
public class HomeApdater extends RecyclerView.Adapter<HomeApdater.ViewHolder> {
    private final Context context;
    private final ArrayList<AndroidVersion> list;

    /**
     * The list is kept by reference and read only when a row is bound, so changes show after the
     * caller notifies the adapter.
     */
    public HomeApdater(Context context, ArrayList<AndroidVersion> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it keeps its layout
        // params and RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AndroidVersion item = list.get(position);
        holder.tv_home.setText(item.getTxt_home());
        // The logo is set synchronously from its drawable id; only the background goes through the
        // loader.
        holder.iv_home_logo.setImageResource(item.getHome_img());
        // The full-screen backgrounds are large, so Picasso decodes them off the main thread.
        ImageLoaderUtils.loadImageFromDrawable(context, item.getHome_back_img(), holder.iv_home_back, R.drawable.image_placeholder_home_screen, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_home_back, iv_home_logo;
        TextView tv_home;

        ViewHolder(View itemView) {
            super(itemView);
            iv_home_back = (ImageView) itemView.findViewById(R.id.iv_home_back);
            iv_home_logo = (ImageView) itemView.findViewById(R.id.iv_home_logo);
            tv_home = (TextView) itemView.findViewById(R.id.tv_home);
        }
    }
}
