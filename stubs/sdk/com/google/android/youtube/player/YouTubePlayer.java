/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the player interface with
 * the members VideoPlayerActivity uses.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * Loads the video's thumbnail and prepares it without starting playback.
     */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
