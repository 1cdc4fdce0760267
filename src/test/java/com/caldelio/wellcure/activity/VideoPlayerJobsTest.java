/*
 * Checks that a post carrying a YouTube link can be played from the app. After logging in, the
 * test publishes a post as a second user over HTTP and opens the "Natural cure" feed from the home
 * page's drawer. It then opens that post's details and taps the play icon. It passes when the
 * player screen's YouTubePlayerView holds the video id taken from the link.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.bodyWisdom.BodyWisdomPostDetailsActivity;
import com.caldelio.wellcure.activity.communities.CommunityAppTest;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import org.junit.Test;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The play icon of a post with a YouTube link opens the player on that video. */
public class VideoPlayerJobsTest extends CommunityAppTest {

    @Test
    public void playAPostsVideo() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
        // The post has to exist on the backend before the home page is opened, so that the first
        // feed load already includes it.
        postAs(ravi, "Morning stretches", "https://www.youtube.com/watch?v=Xy12AbC");
        HomePageActivity home = home();

        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "Natural cure");
        // The feed loads after the drawer click, so the test waits until the list has an adapter
        // with at least one item before it looks for a row.
        await("the posts", () -> {
            RecyclerView posts = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
            return posts != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0;
        });
        row(home.findViewById(R.id.body_wisdom_all_feed_recycler_view), "Morning stretches")
                .findViewById(R.id.linear_layout_all_post_recycler_view).performClick();
        BodyWisdomPostDetailsActivity details = follow(BodyWisdomPostDetailsActivity.class);
        View play = details.findViewById(R.id.img_youTube);
        // The play icon becomes visible only once the details have loaded, and the test waits for
        // that before clicking it.
        await("the post's details", () -> play.getVisibility() == View.VISIBLE);

        play.performClick();
        VideoPlayerActivity player = follow(VideoPlayerActivity.class);
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        // For a link ending in "?v=Xy12AbC", the player view must contain "Xy12AbC", which shows
        // that the id was taken from the link.
        assertTrue(contains(view, "Xy12AbC"));
    }

    /** Publishes a post with a video as another member, through the stand-in's own endpoint. */
    private void postAs(JsonObject author, String title, String video) throws Exception {
        // This is a multipart form holding the fields title, details (the title wrapped in a
        // paragraph), youtube_link and tag_name. The Auth-Token header comes from a token the
        // store issues for the author.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("details", "<p>" + title + "</p>")
                .addFormDataPart("youtube_link", video).addFormDataPart("tag_name", "Exercise").build();
        Request request = new Request.Builder().url("https://service.example/api/v3/post_body_wisdom")
                .header("Auth-Token", backend.store().issueToken(author)).post(body).build();
        // try-with-resources closes the response. Any status other than 200 fails the test at this
        // point, before any screen is opened.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
