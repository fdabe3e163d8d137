/*
 * Binds tweets into rows that show the text and a tweet button. Only the button is clickable, and
 * a press sends the row position, the code 0 and the pressed view to the FragmentCommunication the
 * owner passed in.
 */
package com.elvovel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.social.twitter.TwitterTweet;

import java.util.ArrayList;

/**
 * Tweet list: the text of each tweet and a tweet button. The button reports callFrom 0.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TwitterTweet> list;
    /**
     * Receives the button presses; callFrom tells which control fired, and this adapter only ever
     * sends 0.
     */
    private final FragmentCommunication communication;

    public interface FragmentCommunication {
        void respond(int position, int callFrom, View view);
    }

    public NewsAdapter(Context context, ArrayList<TwitterTweet> list, FragmentCommunication communication) {
        this.context = context;
        this.list = list;
        this.communication = communication;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the context given at construction rather than the parent's, so
        // they take that context's theme.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_news_text.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_news_text;
        Button btn_tweet;

        ViewHolder(View itemView) {
            super(itemView);
            tv_news_text = (TextView) itemView.findViewById(R.id.tv_news_text);
            btn_tweet = (Button) itemView.findViewById(R.id.btn_tweet);
            btn_tweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Presses on a row that is being removed or not yet laid out are skipped,
                    // because its position no longer maps to an item.
                    if (position != RecyclerView.NO_POSITION) {
                        // 0 = the tweet button
                        communication.respond(position, 0, v);
                    }
                }
            });
        }
    }
}
