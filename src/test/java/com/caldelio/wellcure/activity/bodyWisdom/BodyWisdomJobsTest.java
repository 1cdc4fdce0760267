package com.caldelio.wellcure.activity.bodyWisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.BodyWisdomFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J15-J16, J38-J43, J45: body-wisdom ("Natural cure") posts, from a log-in through the drawer. */
public class BodyWisdomJobsTest extends AppTest {

    private JsonObject ravi;

    @Before
    public void forgetCachedLists() {
        // The app keeps these in statics, which outlive one test.
        new CustomApplication().setBodyWisdomFilterTagList(null);
        new CustomApplication().setFlaggedTypesList(null);
        CustomApplication.setIsPlanPopUpOpened(false);
    }

    @Test
    public void j15_browseAllWithTagFilterFavouritesMyPostsAndDetails() throws Exception {
        logIn("Asha Rao");
        ravi = backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
        postAs(ravi, "Ginger tea for colds", "Ayurveda");
        postAs(ravi, "Morning walks", "Exercise");
        HomePageActivity home = openNaturalCure();

        RecyclerView all = home.findViewById(R.id.body_wisdom_all_feed_recycler_view);
        assertEquals(List.of("Morning walks", "Ginger tea for colds"), titles(all));

        home.findViewById(R.id.filter_layout).performClick();
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.filter_recycler_view);
        click(shown(rowWith(tags, "Ayurveda"), "Ayurveda"));
        settle();
        assertEquals(List.of("Ginger tea for colds"), titles(all));
        assertEquals("Ayurveda", ((TextView) home.findViewById(R.id.filter_text_view)).getText().toString());

        rowWith(all, "Ginger tea for colds").findViewById(R.id.linear_layout_all_post_recycler_view).performClick();
        BodyWisdomPostDetailsActivity details = follow(BodyWisdomPostDetailsActivity.class);
        assertEquals("Ginger tea for colds", text(details, R.id.post_details_post_title_text_view));
        assertEquals("Ravi Kumar", text(details, R.id.user_name_post_details));

        tab(home, 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_fvrt).getVisibility());
        tab(home, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_post).getVisibility());
    }

    /** Logs in, starts the app and opens the drawer's "Natural cure". */
    private HomePageActivity openNaturalCure() throws Exception {
        HomePageActivity home = startHome();
        home.findViewById(R.id.menu_icon).performClick();
        click(rowWith(home.findViewById(R.id.home_page_navigation_recycler_view), "Natural cure"));
        settle();
        return home;
    }

    private void tab(HomePageActivity home, int index) {
        CustomTabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        settle();
    }

    /** Publishes a post as another member, through the stand-in's own endpoint. */
    private void postAs(JsonObject author, String title, String tags) throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("details", "<p>About " + title + "</p>")
                .addFormDataPart("youtube_link", "").addFormDataPart("tag_name", tags).build();
        Request request = new Request.Builder().url("https://service.example/api/v3/post_body_wisdom")
                .header("Auth-Token", backend.store().issueToken(author)).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView list) {
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_message);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row of the list that shows this text somewhere. */
    private static View rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lays the list out tall enough for every row, as a scroll through it would bind them. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The TextView under view that shows this text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
