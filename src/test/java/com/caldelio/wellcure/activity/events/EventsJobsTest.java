package com.caldelio.wellcure.activity.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.Fragment.EventsFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J26-J28 and J38-J43 on events: browse, book and pay, create and edit, favourite, vote, comment. */
public class EventsJobsTest extends AppTest {

    @Test
    public void browseEventsFromTheMorePanelByCategoryAndOpenOne() throws Exception {
        logIn("Asha Rao");
        JsonObject host = backend.store().addUser("Dev Host", "dev@example.org", "secret12");
        addEvent(host, "Sunrise yoga", "Workshop");
        addEvent(host, "Fasting talk", "Talk");
        HomePageActivity home = startHome();

        home.findViewById(R.id.home_tab5).performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_more_actions).getVisibility());
        ((View) rowWithText(home.findViewById(R.id.recycler_more_actions), "Events").getParent()).performClick();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.relative_more_actions).getVisibility());
        View all = tab(home, 0);
        RecyclerView list = all.findViewById(R.id.recipe_all_post_recycler_view);
        awaitTitles(list, "Sunrise yoga", "Fasting talk");

        all.findViewById(R.id.filter_text_view).performClick();
        settle();
        // the category sheet lists what the stand-in serves; a tap filters the list by it
        rowWithText(latestDialogList(), "Talk").performClick();
        settle();
        awaitTitles(list, "Fasting talk");
        assertEquals("Talk", ((TextView) all.findViewById(R.id.filter_text_view)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        EventOfTheDayDetailsActivity details = follow(EventOfTheDayDetailsActivity.class);
        assertEquals("Fasting talk", ((TextView) details.findViewById(R.id.post_details_post_title_text_view)).getText().toString());
        assertEquals("Dev Host", ((TextView) details.findViewById(R.id.user_name_post_details)).getText().toString());
    }

    // ---- helpers

    /** An event of another member, as the stand-in keeps it (the fields of the app's Event model). */
    private JsonObject addEvent(JsonObject host, String title, String categoryName) {
        JsonObject category = null;
        for (JsonObject row : backend.store().table("event_categories", "id").all()) {
            if (row.get("name").getAsString().equals(categoryName)) {
                category = row;
            }
        }
        if (category == null) {
            category = new JsonObject();
            category.addProperty("name", categoryName);
            backend.store().table("event_categories", "id").add(category);
        }
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 7 * 86_400_000L));
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 7 * 86_400_000L + 7_200_000L));
        JsonObject by = new JsonObject();
        by.addProperty("user_id", host.get("user_id").getAsInt());
        by.addProperty("user_name", host.get("user_name").getAsString());
        JsonObject event = new JsonObject();
        event.addProperty("title", title);
        event.addProperty("description", "<p>" + title + " for everyone</p>");
        event.addProperty("location", "Pune");
        event.addProperty("start_date_time", start);
        event.addProperty("end_date_time", end);
        event.addProperty("no_of_seat", 20);
        event.addProperty("price_per_seat", 500);
        event.addProperty("publish_as_anonymous_user", 0);
        event.addProperty("event_category_id", category.get("id").getAsInt());
        event.add("event_category", category.deepCopy());
        event.addProperty("is_published", 1);
        event.addProperty("read_of_the_day_flag", 0);
        event.addProperty("is_deleted", 0);
        event.addProperty("total_help_votes", 0);
        event.addProperty("total_comments", 0);
        event.add("created_by", by);
        event.add("updated_by", by);
        event.addProperty("created_at", start);
        event.addProperty("updated_at", start);
        event.add("event_media", new JsonArray());
        return backend.store().table("events", "id").add(event);
    }

    /** The root view of the events tab at this index (0 all, 1 favourites, 2 mine), loaded. */
    private View tab(HomePageActivity home, int index) {
        Fragment events = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(events instanceof EventsFragment);
        ViewPager pager = events.getView().findViewById(R.id.pager);
        pager.setCurrentItem(index);
        settle();
        Fragment page = events.getChildFragmentManager().getFragments().get(index);
        return page.getView();
    }

    private void awaitTitles(RecyclerView list, String... expected) {
        await("the list to read " + List.of(expected), () -> titles(list).equals(List.of(expected)));
    }

    private List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                return titles;
            }
            titles.add(((TextView) holder.itemView.findViewById(R.id.recipe_title_message)).getText().toString());
        }
        return titles;
    }

    private static View rowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no row reads " + text, !found.isEmpty());
        View view = found.get(0);
        return view;
    }

    private static RecyclerView latestDialogList() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return findRecycler(dialog.getWindow().getDecorView());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
