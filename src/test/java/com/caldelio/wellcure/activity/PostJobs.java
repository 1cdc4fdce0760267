package com.caldelio.wellcure.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Accounts;
import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;

/** What the recipe and health-journey job tests share: seeded posts, picked pictures, found views. */
public abstract class PostJobs extends AppTest {

    protected JsonObject author() {
        return backend.store().addUser("Ravi Kumar", "ravi@example.org", "secret12");
    }

    /** A published post by this author in the stand-in's table, stored as a posted one is. */
    protected JsonObject post(String table, String idName, JsonObject author, String title, String tag) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("details", "<p>" + title + " the easy way</p>");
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
        backend.store().table(table, "id").add(row);
        // add assigns "id" to the row, so the copy under idName can only be made after it.
        row.addProperty(idName, row.get("id").getAsInt());
        return row;
    }

    /**
     * Lets the calls that a tap has just started reach the stand-in, then waits until they are
     * answered (settle alone may see the stand-in quiet before a new connection is made).
     */
    protected void pause() {
        // This is a fixed 600 ms window. Advancing the looper in 50 ms steps with 20 ms real
        // sleeps gives calls on other threads time to open before settle looks for quiet.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // This restores the interrupt flag; the loop still runs to its end time.
                Thread.currentThread().interrupt();
            }
        }
        settle();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected void returnResult(Activity caller, Activity finished) {
        // receiveResult needs the intent the caller started for a result; the code and data are
        // passed on as the finished screen set them.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the image, lets the permission check, picker and crop answer with a small picture. */
    protected void pickImage(Activity screen) throws Exception {
        // These are granted before the tap so the app's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.uploaded_image).performClick();
        pause();
        Intent next;
        // Any screens started ahead of the picker are built and set up in turn. The loop stops
        // with the picker's intent left in next, which the result below answers.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(FilePickerActivity.class.getName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            pause();
        }
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        // The bytes go into a real cache file so the picked address points at a file that exists.
        File picture = new File(screen.getCacheDir(), "beets.png");
        Files.write(picture.toPath(), png);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        // The picker's answer makes the app start the crop screen, whose intent is taken here.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The cropped file comes back under a content address whose path is the file's: the app
        // uploads the file at that path and previews it through the content resolver.
        Uri cropped = Uri.parse("content://crop" + picture.getAbsolutePath());
        shadowOf(screen.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(png));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    public static <T> void collect(View root, Class<T> type, List<T> into) {
        // Depth-first, with the root before its children. Matches are appended to into, which is
        // never cleared.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    /**
     * Over the plan offer the user views the plans, buys one there (the test's own call of
     * Accounts.activatePlan, as a purchase would) and closes the page, whose plan check stores it.
     */
    protected void buyPlanFromTheOffer() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlansWebViewActivity plans = follow(PlansWebViewActivity.class);
        Accounts.activatePlan(backend.store(), loggedInUser());
        plans.findViewById(R.id.img_close_page).performClick();
        await("the plan check", plans::isFinishing);
    }

    /** The list row that shows this text. */
    public static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    public static View find(View root, String text) {
        // contentEquals compares characters, so styled text matches too; the first match in
        // depth-first order wins.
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
