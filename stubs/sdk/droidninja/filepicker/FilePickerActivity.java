/*
 * Stand-in for the droidninja FilePicker library, which no registry serves: a screen without views
 * that opens the system image picker, copies each picked image into the cache directory and
 * returns the copies' paths under FilePickerConst.KEY_SELECTED_MEDIA as an ArrayList of Uri.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    private static final int REQUEST_SYSTEM_PICKER = 1;

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(FilePickerBuilder.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(FilePickerBuilder.EXTRA_MAX_COUNT, 1);
        if (savedInstanceState != null) {
            // The system picker is already open from before the recreation.
            return;
        }

        Intent pick;
        if (getIntent().getBooleanExtra(FilePickerBuilder.EXTRA_IMAGE_PICKER, true)) {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
        }
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> sources = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    sources.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                sources.add(data.getData());
            }
            for (Uri source : sources) {
                if (picked.size() >= maxCount) {
                    break;
                }
                File file = toFile(source, picked.size());
                if (file != null) {
                    picked.add(Uri.parse(file.getAbsolutePath()));
                }
            }
        }

        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * A file Uri is used where it lies; any other Uri is copied into the cache directory, since
     * the callers open the result as a path. Returns null when the content cannot be read.
     */
    private File toFile(Uri source, int index) {
        if ("file".equals(source.getScheme()) && source.getPath() != null) {
            return new File(source.getPath());
        }
        File target = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return target;
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
    }
}
