/*
 * Binds album rows and drives paging. Each row shows its title and a cover image loaded from the
 * gal_abl URL. A scroll listener on the RecyclerView watches how close the last visible row is to
 * the end and fires onLoadMore once per list size. The owner answers by appending items, notifying
 * the adapter and calling setLoaded, which clears the loading flag. Taps pass the position and
 * album id back through FragmentCommunication.
 */
package com.elvovel.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.helper.OnLoadMoreListener;
import com.elvovel.utility.ImageLoaderUtils;

import java.util.List;

/**
 * Album grid: image and title per album. A tap reports the album id. When the list is scrolled
 * near its end, the load-more listener asks for the next page.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * How many items before the end the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    /**
     * The list is kept by reference, so pages the caller appends show up once it notifies the
     * adapter.
     */
    private final List<AndroidVersion> list;
    private final Context context;
    private final FragmentCommunication communication;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    /**
     * Item count at the last load-more, so one list size asks for at most one page, even when the
     * caller calls setLoaded before the page has arrived.
     */
    private int loadedCount;

    public interface FragmentCommunication {
        void respond(int position, int albumId);
    }

    /**
     * The RecyclerView must already have its (Grid)LinearLayoutManager.
     */
    public GalleryAdapter(RecyclerView recyclerView, List<AndroidVersion> list, Context context, FragmentCommunication communication) {
        this.list = list;
        this.context = context;
        this.communication = communication;
        // The manager is read only once, here, so it has to be set before construction; the cast
        // also accepts GridLayoutManager, which extends LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items and row 8 the last visible one, 10 <= 8 + 2, so a page is
                // requested and loadedCount becomes 10. Later scrolls while there are still 10
                // items request nothing, and the next request comes once 20 items exist and row 18
                // is visible.
                if (!loading && totalItemCount > loadedCount && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD) {
                    loadedCount = totalItemCount;
                    loading = true;
                    // loading is set even when no listener exists, so no later request fires until
                    // setLoaded is called.
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AndroidVersion item = list.get(position);
        holder.tv_gallery_title.setText(item.getTxt_gal());
        ImageLoaderUtils.loadImageFromURLWithoutResize(context, item.getGal_abl(), holder.iv_gallery, R.drawable.image_placeholder_home_screen, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gallery;
        TextView tv_gallery_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_gallery = (ImageView) itemView.findViewById(R.id.iv_gallery);
            tv_gallery_title = (TextView) itemView.findViewById(R.id.tv_gallery_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION shows up when the row is being removed or the data changed
                    // before layout ran; reading the list at -1 would throw.
                    if (position != RecyclerView.NO_POSITION) {
                        communication.respond(position, list.get(position).getGal_id());
                    }
                }
            });
        }
    }
}
