/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the view that hosts the
 * player. Like the real player, which binds to the YouTube service first, it hands the initialised
 * player back to the listener from the main looper after initialize returns, and shows the id of
 * the video that was cued; it does not render video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView cuedView;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // No check on the context, unlike the API, which throws unless it is a
        // YouTubeBaseActivity.
        super(context, attrs);
        cuedView = new TextView(context);
        cuedView.setGravity(Gravity.CENTER);
        addView(cuedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The first call creates the player; a later call (a retry) hands back the same player with
     * wasRestored true, so it keeps what it had cued.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) {
            player = new Player();
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, restored));
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void cueVideo(String videoId) {
            cuedView.setText(videoId);
        }
    }
}
