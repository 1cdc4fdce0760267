/*
 * Stand-in for the droidninja FilePicker library, which no registry serves: collects the picker
 * options and starts FilePickerActivity, which opens the system image picker and answers the
 * calling activity with FilePickerConst.REQUEST_CODE_PHOTO and FilePickerConst.KEY_SELECTED_MEDIA.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {

    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final String EXTRA_IMAGE_PICKER = "droidninja.filepicker.IMAGE_PICKER";
    /**
     * The system picker keeps its own order and selection controls, so these two options travel
     * with the request without changing it.
     */
    static final String EXTRA_SORT = "droidninja.filepicker.SORT";
    static final String EXTRA_SELECT_ALL = "droidninja.filepicker.SELECT_ALL";

    private final Bundle options = new Bundle();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        options.putInt(EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        options.putInt(EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        options.putString(EXTRA_SORT, type.name());
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        options.putBoolean(EXTRA_SELECT_ALL, enable);
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        options.putBoolean(EXTRA_IMAGE_PICKER, enable);
        return this;
    }

    public void pickPhoto(Activity context) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(options);
        context.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_PHOTO);
    }
}
