package com.caldelio.wellcure.activity.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;
import jp.wasabeef.richeditor.RichEditor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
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

    @Test
    public void postsARecipeAndEditsIt() throws Exception {
        logIn("Asha Rao");
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_tab4).performClick();
        settle();
        home.findViewById(R.id.post_your_recipes_text_view).performClick();
        Intent opened = shadowOf(home).peekNextStartedActivity();
        PostYourRecipeActivity post = follow(PostYourRecipeActivity.class);

        ((EditText) post.findViewById(R.id.create_post_title_edit_text)).setText("Beet salad");
        ((RichEditor) post.findViewById(R.id.create_post_description_edit_text)).setHtml("<p>Fresh and quick</p>");
        ((RichEditor) post.findViewById(R.id.ingredients_details)).setHtml("<p>2 beets</p>");
        ((RichEditor) post.findViewById(R.id.method_details)).setHtml("<p>Grate and toss</p>");
        pickTime(post, R.id.prep_time_min, 0, 15);
        pickTime(post, R.id.cook_time_min, 1, 5);
        ((EditText) post.findViewById(R.id.serve_quant)).setText("2");
        ((EditText) post.findViewById(R.id.edtTextYouTubeLink)).setText("https://www.youtube.com/watch?v=abc123");
        ((EditText) post.findViewById(R.id.tagsEditText)).setText("salad, quick");
        pickImage(post);
        post.findViewById(R.id.publish_post).performClick();
        await("the new recipe", post::isFinishing);
        assertEquals(post.getString(R.string.thanks_for_submitting), ShadowToast.getTextOfLatestToast());
        JsonObject saved = backend.store().table("recipes", "id").all().get(0);
        assertEquals("00:15", saved.get("prep_time").getAsString());
        assertEquals("01:05", saved.get("cook_time").getAsString());
        assertEquals("[{\"tag_name\":\"salad\"},{\"tag_name\":\"quick\"}]", saved.get("tags").toString());
        assertTrue(saved.get("picture").getAsString().endsWith(".jpg"));
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, new Intent());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        settle();
        RecyclerView mine = home.findViewById(R.id.recipe_my_recipe_recycler_view);
        row(mine, "Beet salad").findViewById(R.id.linear_layout_recipe_all_post_recycler_view).performClick();
        RecipeOfTheDayDetailsActivity details = follow(RecipeOfTheDayDetailsActivity.class);
        assertEquals("15 min", text(details, R.id.prep_time_min));
        details.findViewById(R.id.down_arrow_icon_post_detail_Recipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        PostYourRecipeActivity edit = follow(PostYourRecipeActivity.class);
        assertEquals("Beet salad", text(edit, R.id.create_post_title_edit_text));
        ((EditText) edit.findViewById(R.id.create_post_title_edit_text)).setText("Beet and feta salad");
        edit.findViewById(R.id.publish_post).performClick();
        await("the update", edit::isFinishing);
        assertEquals(edit.getString(R.string.editing_post), ShadowToast.getTextOfLatestToast());
        assertEquals("Beet and feta salad", saved.get("title").getAsString());
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        await("the edited title", () -> text(details, R.id.post_details_post_title_text_view).equals("Beet and feta salad"));
    }

    /** Opens the time picker of this field and picks hours and minutes. */
    private void pickTime(PostYourRecipeActivity post, int field, int hours, int minutes) {
        post.findViewById(field).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(hours);
        wheels.get(1).setValue(minutes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the image, lets the permission check, picker and crop answer with a small picture. */
    private void pickImage(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.uploaded_image).performClick();
        settle();
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(FilePickerActivity.class.getName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            settle();
        }
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        File picture = new File(screen.getCacheDir(), "beets.png");
        Files.write(picture.toPath(), png);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The cropped file comes back under a content address whose path is the file's: the app
        // uploads the file at that path and previews it through the content resolver.
        Uri cropped = Uri.parse("content://crop" + picture.getAbsolutePath());
        shadowOf(screen.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(png));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    static <T> void collect(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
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
