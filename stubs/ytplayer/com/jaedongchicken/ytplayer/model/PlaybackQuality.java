/* Stand-in for com.jaedongchicken.ytplayer's quality names (not served). */
package com.jaedongchicken.ytplayer.model;

public enum PlaybackQuality { small, medium, large, hd720, hd1080, highres, auto }
