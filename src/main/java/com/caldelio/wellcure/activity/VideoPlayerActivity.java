/*
 * Plays one YouTube video whose id comes from the "youTubeId" extra, using the YouTube Android
 * Player API. onCreate starts player initialization and reads the id. The success callback cues
 * that video without autoplay unless the player state was restored. A user-recoverable failure
 * shows the library's error dialog, and its result triggers a retry through
 * getYouTubePlayerProvider.
 */
package com.caldelio.wellcure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.caldelio.wellcure.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView youTubeView;
    private static final int RECOVERY_REQUEST = 1;
    private String youTubeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR API KEY", this);
        Bundle bundle = getIntent().getExtras();
        // initialize reports back through a callback rather than inline, so the id is in place
        // before onInitializationSuccess reads it.
        youTubeId = bundle.getString("youTubeId");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so cueing again would reset it.
        if (!wasRestored) {
            player.cueVideo(youTubeId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // RECOVERY_REQUEST tags this dialog so onActivityResult can recognise its result.
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from the recovery dialog triggers another
        // initialization attempt.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization after the recovery dialog returns
            getYouTubePlayerProvider().initialize("YOUR API KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
