/*
 * Stand-in for the YouTube player view of com.jaedongchicken.ytplayer, which no registry serves.
 * It is a WebView that loads the link it is given and reports ready; it plays nothing itself.
 * Only the members the app calls.
 */
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaedongchicken.ytplayer.model.YTParams;

public class YoutubePlayerView extends WebView {

    public enum STATE { UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String data);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the view 16:9 at the screen's width. */
    public void setAutoPlayerHeight(Context context) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        setLayoutParams(params);
    }

    public void initializeWithUrl(String url, YTParams params, YouTubeListener listener) {
        getSettings().setJavaScriptEnabled(true);
        loadUrl(url);
        JLog.i("load " + url + " volume=" + params.getVolume() + " quality=" + params.getPlaybackQuality());
        listener.onReady();
    }
}
