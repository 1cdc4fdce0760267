package com.caldelio.wellcure.activity.communities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.UserProfileActivity;

import org.robolectric.annotation.Config;

/**
 * What the community and profile tests share: a tall screen so lists lay out their rows, waits for
 * the screens' first loads, and tapping a list row by its text.
 */
@Config(qualifiers = "h2000dp")
public abstract class CommunityAppTest extends AppTest {

    /** The home page once it shows the member it loaded (the drawer's name). */
    public HomePageActivity home() throws Exception {
        HomePageActivity home = startHome();
        // The drawer name stays empty until the member's data arrives, so a non-empty name marks
        // the load as done.
        await("the home page's member", () -> ((TextView) home.findViewById(R.id.user_name_text_view_navigation_drawer)).length() > 0);
        return home;
    }

    /** The profile screen the app opened, once its member has loaded. */
    public UserProfileActivity profile() {
        UserProfileActivity profile = follow(UserProfileActivity.class);
        await("the profile", () -> profile.findViewById(R.id.nested_scroll_view_user_profile_activity).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Clicks the row of a list that shows this text, as a user taps it. */
    public static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    /** The row of a list that shows this text, scrolled into view. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder until the list scrolls to them and the main
            // looper runs the layout; without the idle, findViewHolderForAdapterPosition returns
            // null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && contains(row.itemView, text)) {
                return row.itemView;
            }
        }
        // Also reached when the adapter is empty; a row still not laid out is skipped rather than
        // failing.
        throw new AssertionError("no row shows " + text);
    }

    /** True when this view or one inside it shows the text. */
    public static boolean contains(View view, String text) {
        // The whole text must match; a row whose text only contains it does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
