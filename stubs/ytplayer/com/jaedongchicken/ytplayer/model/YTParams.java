/* Stand-in for com.jaedongchicken.ytplayer's player parameters (not served). */
package com.jaedongchicken.ytplayer.model;

/**
 * Holds volume and playback quality, set and read unchecked.
 */
public class YTParams {
    private int volume = 100;
    private PlaybackQuality playbackQuality = PlaybackQuality.auto;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public PlaybackQuality getPlaybackQuality() {
        return playbackQuality;
    }

    public void setPlaybackQuality(PlaybackQuality playbackQuality) {
        this.playbackQuality = playbackQuality;
    }
}
