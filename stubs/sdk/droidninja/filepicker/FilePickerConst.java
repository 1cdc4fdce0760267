/*
 * Stand-in for the droidninja FilePicker library, which no registry serves: the request code the
 * photo picker answers with and the extra that carries the picked files, as the callers'
 * onActivityResult reads them (request 233, extra "SELECTED_PHOTOS").
 */
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    /**
     * An ArrayList of Uri, each one a plain file path (String.valueOf gives the path).
     */
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
}
