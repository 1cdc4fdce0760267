package com.caldelio.wellcure.activity.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J17-J18 and J38-J43, J45 on recipes, from a log-in through the Recipes tab. */
public class RecipesJobsTest extends AppTest {

    @Test
    public void browsesTheThreeTabsFiltersByTagAndOpensARecipe() throws Exception {
        logIn("Asha Rao");
        JsonObject ravi = backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
        JsonObject soup = recipe(ravi, "Lentil soup", "soup");
        recipe(ravi, "Mango lassi", "drinks");

        HomePageActivity home = startHome();
        home.findViewById(R.id.home_tab4).performClick();
        settle();
        RecyclerView all = home.findViewById(R.id.recipe_all_post_recycler_view);
        assertEquals(2, all.getAdapter().getItemCount());
        assertNotNull(find(all, "Mango lassi"));

        home.findViewById(R.id.filter_text_view).performClick();
        settle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "soup").performClick();
        settle();
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("soup", ((TextView) home.findViewById(R.id.filter_text_view)).getText().toString());

        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_fvrt).getVisibility());
        pager.setCurrentItem(0, false);
        settle();

        row(all, "Lentil soup").findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        assertEquals("Lentil soup", text(details, R.id.post_details_post_title_text_view));
        assertEquals("4", text(details, R.id.serve_quant));
        assertEquals("01 hr 30 min", text(details, R.id.prep_time_min));
        assertEquals("20 min", text(details, R.id.cook_time_min));
        assertEquals("Ravi Kumar", text(details, R.id.user_name_post_details));
    }

    /** A published recipe by this author, stored as the stand-in stores a posted one. */
    private JsonObject recipe(JsonObject author, String title, String tag) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("details", "<p>" + title + " the easy way</p>");
        row.addProperty("recipes_ingredients", "<p>Ingredients</p>");
        row.addProperty("recipes_methods", "<p>Method</p>");
        row.addProperty("prep_time", "01:30");
        row.addProperty("cook_time", "00:20");
        row.addProperty("servings", "4");
        row.addProperty("total_help_votes", 0);
        row.addProperty("total_comments", 0);
        row.addProperty("is_published", 1);
        row.addProperty("added_by", author.get("user_id").getAsInt());
        row.addProperty("added_by_user_id", author.get("user_id").getAsInt());
        row.addProperty("added_by_name", author.get("user_name").getAsString());
        row.addProperty("user_type", "user");
        JsonArray tags = new JsonArray();
        JsonObject tagRow = new JsonObject();
        tagRow.addProperty("tag_name", tag);
        tags.add(tagRow);
        row.add("tags", tags);
        backend.store().table("recipes", "id").add(row);
        row.addProperty("recipes_id", row.get("id").getAsInt());
        backend.store().table("recipe_tags", "tag_id").add(tagRow.deepCopy());
        return row;
    }

    /** The list row that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
