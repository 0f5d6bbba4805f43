package com.mivorio.dev716924.app813868;

public final class AudioPlayer {

    /** The states an audio service reports to InterstitialHelperBase.AudioServiceReceiver. */
    public enum PlaybackState {
        Playing, Preparing, Paused, Stopped
    }
}
