/*
 * Plays a YouTube video in an embedded player, taking the video URL from the Constants.video
 * intent extra. The player is set to volume 100 and small quality. The listener acts only on
 * onReady, where it logs a line. The back icon finishes the activity.
 */
package com.elvovel.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.utility.MyContextWrapper;
import com.jaedongchicken.ytplayer.JLog;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.jaedongchicken.ytplayer.model.PlaybackQuality;
import com.jaedongchicken.ytplayer.model.YTParams;

public class Video_play extends AppCompatActivity {

    private YoutubePlayerView youtubePlayerView;
    ImageView back_video;
    ProgressDialog pDialog;
    String videoUrl;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        back_video = (ImageView)findViewById(R.id.back_video);
        back_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        youtubePlayerView = (YoutubePlayerView) findViewById(R.id.youtubePlayerView);

        youtubePlayerView.setAutoPlayerHeight(this);

        // for JavaScript parameters
        YTParams params = new YTParams();
        params.setVolume(100);
        // Asks the player for small quality, a playback-quality setting passed to the player
        // script.
        params.setPlaybackQuality(PlaybackQuality.small);

        // getStringExtra returns null when the extra is absent, and that null goes straight into
        // initializeWithUrl.
        String videoLink = getIntent().getStringExtra(Constants.video);
        // Only onReady does anything. The other callbacks are empty, so state changes and errors
        // go unhandled here.
        youtubePlayerView.initializeWithUrl(videoLink, params, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {
                JLog.i("onReady()");
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
            }

            @Override
            public void onPlaybackQualityChange(String quality) {
            }

            @Override
            public void onPlaybackRateChange(String rate) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onApiChange(String data) {
            }

            @Override
            public void onCurrentSecond(double second) {
            }

            @Override
            public void onDuration(double duration) {
            }

            @Override
            public void logs(String log) {
            }
        });

    }


}
