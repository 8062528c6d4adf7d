package com.RalleVan.ms;

/** The audio player whose playback broadcasts AudioServiceReceiver listens to. */
public class AudioPlayer {
    public enum PlaybackState {
        Paused
    }
}
