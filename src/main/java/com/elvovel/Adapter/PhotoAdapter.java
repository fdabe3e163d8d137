/*
 * Binds the photo grid of one album: each row is a single image loaded from the item's gal_img
 * URL, with a placeholder. A tap on a row sends its position, the view type and the tapped view to
 * the owner.
 */
package com.elvovel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.utility.ImageLoaderUtils;

import java.util.List;

/**
 * Photo grid of one album. A tap reports the position with view type ITEM_IMAGE.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final Context context;
    private final List<AndroidVersion> list;
    private final FragmentCommunication communication;

    public interface FragmentCommunication {
        void respond(int position, int viewType, View view);
    }

    public PhotoAdapter(Context context, List<AndroidVersion> list, FragmentCommunication communication) {
        this.context = context;
        this.list = list;
        this.communication = communication;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all holders come from item_photo and the viewType
        // argument is never examined.
        return Constants.ITEM_IMAGE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderUtils.loadImageFromURLWithoutResize(context, list.get(position).getGal_img(), holder.iv_photo, R.drawable.image_placeholder_home_screen, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after inserts or removals above the row.
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or is waiting for layout, so the
                    // tap is dropped instead of reporting -1.
                    if (position != RecyclerView.NO_POSITION) {
                        communication.respond(position, Constants.ITEM_IMAGE, v);
                    }
                }
            });
        }
    }
}
