/*
 * Drives the profile screens against the test backend. Each test logs in, opens the home page,
 * reaches the profile through the toolbar avatar or the navigation list, then checks what the
 * screens show and what the user record `me` holds afterwards. Screens started by a tap are not
 * run by the system, so the tests build them or hand their results back to the caller by hand.
 * This is how the photo change walks through the picker, the crop and the upload in turn. The
 * nested decoder shadow is registered through @Config so the preview of a picked file can decode.
 */
package com.caldelio.wellcure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AccountKitLogIn;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.communities.CommunityAppTest;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import backend.Queries;

import droidninja.filepicker.FilePickerActivity;

/** View a profile, change the profile photo, edit the profile. */
@Config(shadows = ProfileJobsTest.FileImageDecoder.class)
public class ProfileJobsTest extends CommunityAppTest {

    /**
     * Robolectric's image decoder reads streams, byte arrays and assets but not the file
     * descriptor that ImageView.setImageURI opens for a file Uri on this API level; this reads
     * that descriptor as a stream.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Takes over the file-descriptor overload. It wraps the same descriptor in a
         * FileInputStream and passes it to the stream overload with a 4096-byte scratch buffer, so
         * the picture is decoded as a stream.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
        }
    }

    @Test
    public void myAvatarOpensMyProfile() throws Exception {
        // The fields added to `me` below are expected to show on the profile, so they are set
        // before home() opens the app.
        JsonObject me = logIn("Asha Rao");
        me.addProperty("city", "Pune");
        me.addProperty("profile_info", "I cook with millets.");
        me.addProperty("gender", "F");
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        // The second user asks one question and `me` answers it, which is what makes the answer
        // count read "1" further down.
        Queries.answer(backend.store(), me, Queries.post(backend.store(), bea, "How can I sleep better?", "", 0).get("id").getAsInt(), "<p>Dim the lights.</p>", 0);
        // Setting referred_by to my id on the other user is what gives the invited count of 1.
        bea.addProperty("referred_by", me.get("user_id").getAsInt()); // Bea signed up with my code
        HomePageActivity home = home();

        home.findViewById(R.id.user_pic_toolbar).performClick();
        UserProfileActivity profile = profile();

        assertEquals("Asha Rao", text(profile, R.id.user_name));
        assertEquals("Pune", text(profile, R.id.user_address));
        assertEquals("I cook with millets.", text(profile, R.id.about_user_multiline_text_view));
        // The stored gender code "F" is shown spelled out.
        assertEquals("Female", text(profile, R.id.user_basic_info));
        // On my own profile the view-message button and the edit icon show, and send-message is
        // hidden.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnViewMessage).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnSendMessage).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_profile_edit_icon).getVisibility());
        RecyclerView counts = profile.findViewById(R.id.user_profile_content_recycler_view);
        // Six count rows are expected. The two checked below are found by their label text, not by
        // position.
        assertEquals(6, counts.getAdapter().getItemCount());
        assertEquals("1", text(row(counts, profile.getString(R.string.answer_profile_page)), R.id.number_of_content));
        assertEquals("1", text(row(counts, profile.getString(R.string.users_invited)), R.id.number_of_content));
    }

    @Test
    public void changeMyProfilePhoto() throws Exception {
        JsonObject me = logIn("Asha Rao");
        HomePageActivity home = home();
        clickRow(home.findViewById(R.id.home_page_navigation_recycler_view), "My Profile");
        UserProfileActivity profile = profile();
        // The storage permissions are granted up front, so the tap on the chooser icon leads on to
        // the file picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        profile.findViewById(R.id.profile_pic_chooser_icon).performClick();
        settle();
        // The picker's intent is kept, because its result must be handed back to the profile
        // against that same intent.
        Intent pickerIntent = shadowOf(profile).getNextStartedActivity();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        File photo = new File(profile.getCacheDir(), "garden.jpg");
        writeImage(photo);
        // The picker starts a screen of its own. Answering it with the file's Uri lets the picker
        // finish with a result, which the next line returns to the profile.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // uCrop's screen crops into the output it was given and answers with it.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop request must carry the picked file as its input.
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A real picture is written at the output path, as uCrop would, so the upload and the
        // preview have a file to read.
        writeImage(new File(output.getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The upload runs off the main thread, so the test waits for the toast that reports it.
        await("the upload", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Profile picture has been updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(me.get("profile_pic").getAsString().startsWith("https://service.example/api/v3/uploads/"));
        // The profile's own result carries the cropped Uri as a string under "Url".
        assertEquals(output.toString(), shadowOf(profile).getResultIntent().getStringExtra("Url"));
    }

    @Test
    public void editMyProfile() throws Exception {
        JsonObject me = logIn("Asha Rao");
        me.addProperty("gender", "F");
        HomePageActivity home = home();
        home.findViewById(R.id.user_pic_toolbar).performClick();
        UserProfileActivity profile = profile();

        profile.findViewById(R.id.user_profile_edit_icon).performClick();
        EditUserProfileActivity edit = follow(EditUserProfileActivity.class);
        assertEquals("Asha Rao", ((EditText) edit.findViewById(R.id.userName)).getText().toString());
        assertEquals("Female", text(edit, R.id.gender));
        ((EditText) edit.findViewById(R.id.userName)).setText("Asha R. Rao");
        ((TextView) edit.findViewById(R.id.about_you)).setText("Gardener and cook.");
        ((TextView) edit.findViewById(R.id.address)).setText("Nashik");
        // The next two assertions show the country code landing in its own field with a "+" prefix
        // and the number in the phone field.
        AccountKitLogIn.phone(edit, R.id.userPhone, "91", "9123456780");
        assertEquals("+91", text(edit, R.id.userPhoneDefaultNo));
        assertEquals("9123456780", text(edit, R.id.userPhone));
        edit.findViewById(R.id.dobOfUser).performClick();
        settle();
        // The age picker is a dialog fragment found by its tag. Choosing a row writes the range
        // into the date-of-birth field.
        DialogFragment ages = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("Age Fragment");
        clickRow(ages.getDialog().findViewById(R.id.recycler_age_fragment), "25 - 34");
        assertEquals("25 - 34", text(edit, R.id.dobOfUser));
        edit.findViewById(R.id.save).performClick();
        await("the save", edit::isFinishing);

        assertEquals(edit.getString(R.string.user_details_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("Asha R. Rao", me.get("user_name").getAsString());
        assertEquals("Nashik", me.get("city").getAsString());
        assertEquals("25 - 34", me.get("date_of_birth").getAsString());
        // The country code and the number are stored joined as "+91-9123456780". Reopening the
        // editor below splits them back into the two fields.
        assertEquals("+91-9123456780", me.get("phone").getAsString());

        // The edit screen's result is returned against its own intent, as if the profile had
        // started it for a result, so the profile refreshes.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
        assertEquals("Asha R. Rao", text(profile, R.id.user_name));
        assertEquals("Gardener and cook.", text(profile, R.id.about_user_multiline_text_view));
        profile.findViewById(R.id.user_profile_edit_icon).performClick();
        edit = follow(EditUserProfileActivity.class);
        assertEquals("+91", text(edit, R.id.userPhoneDefaultNo));
        assertEquals("9123456780", text(edit, R.id.userPhone));
    }

    @Test
    public void editingNeedsANameAndAGender() throws Exception {
        JsonObject me = logIn("Asha Rao");
        HomePageActivity home = home();
        home.findViewById(R.id.user_pic_toolbar).performClick();
        profile().findViewById(R.id.user_profile_edit_icon).performClick();
        EditUserProfileActivity edit = follow(EditUserProfileActivity.class);
        EditText name = edit.findViewById(R.id.userName);

        // A name of only spaces is rejected the same way as an empty one.
        name.setText("  ");
        edit.findViewById(R.id.save).performClick();
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        name.setText("Asha R. Rao");
        edit.findViewById(R.id.save).performClick();
        // This user has no gender stored, so the second save stops at the gender check.
        assertEquals("Please select your gender.", ShadowToast.getTextOfLatestToast());
        // After settling, the screen is still open and the stored name is unchanged, so neither
        // rejected save reached the backend.
        settle();
        assertFalse(edit.isFinishing());
        assertEquals("Asha Rao", me.get("user_name").getAsString());

        edit.findViewById(R.id.gender).performClick();
        settle();
        DialogFragment genders = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("Gender Fragment");
        // Picking male is stored as the code "M".
        genders.getDialog().findViewById(R.id.txtViewMale).performClick();
        edit.findViewById(R.id.save).performClick();
        await("the save", edit::isFinishing);
        assertEquals("M", me.get("gender").getAsString());
    }

    /** A small picture, as a camera or uCrop would write one. */
    static void writeImage(File file) throws Exception {
        // Writes a 40 by 40 RGB image. The format comes from the "png" argument, not the file's
        // extension, so "garden.jpg" holds PNG data.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /**
     * There are two overloads: this one looks up a view on a whole screen.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads from a single view such as a list row, as the count rows on the profile
     * need.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
