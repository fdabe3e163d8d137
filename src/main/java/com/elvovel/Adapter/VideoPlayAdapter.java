/*
 * Binds one album's videos: each row shows a title and a thumbnail, and a tap hands the row's
 * position and videoUrl to the owner through FragmentCommunication.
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

import java.util.List;

/**
 * Video grid of one album: thumbnail and title. A tap reports the video's URL.
 */
public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {
    private final Context context;
    private final List<AndroidVersion> list;
    /**
     * The owner receives the URL ready to use, so it need not look the item up again.
     */
    private final FragmentCommunication communication;

    public interface FragmentCommunication {
        void respond(int position, String videoUrl);
    }

    public VideoPlayAdapter(Context context, List<AndroidVersion> list, FragmentCommunication communication) {
        this.context = context;
        this.list = list;
        this.communication = communication;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AndroidVersion item = list.get(position);
        // Video items reuse the photo fields: the title is in photo_title and the thumbnail URL is
        // in gal_img.
        holder.tv_video_title.setText(item.getPhoto_title());
        ImageLoaderUtils.loadImageFromURLWithoutResize(context, item.getGal_img(), holder.iv_video, R.drawable.image_placeholder_home_screen, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video;
        TextView tv_video_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is read when the row is tapped; NO_POSITION, for a row being
                    // removed or waiting for layout, is skipped so the list is never read at -1.
                    if (position != RecyclerView.NO_POSITION) {
                        // The URL is passed on as stored, so a null or empty value reaches the
                        // owner unchanged.
                        communication.respond(position, list.get(position).getVideoUrl());
                    }
                }
            });
        }
    }
}
