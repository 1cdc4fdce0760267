package com.caldelio.wellcure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.caldelio.wellcure.R;
import com.google.android.material.snackbar.Snackbar;

import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small UI and formatting helpers shared by every screen.
 */
public class AndroidUtils {

    /**
     * Date-time format of the server's event and comment fields, e.g. "2021-03-05 18:30:00"; the
     * same format NewEventActivity sends back.
     */
    private static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The display patterns use Locale.ENGLISH, so month names and AM/PM stay English whatever the
     * device locale is.
     */
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";
    private static final String DISPLAY_TIME_FORMAT = "hh:mm a";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The no-internet message, shown at the bottom of the given view's screen.
     */
    public static void showErrorSnackBar(View view, Context context) {
        Snackbar.make(view, context.getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The device's time-zone id (e.g. "Asia/Kolkata"), sent with list requests so the server
     * returns times in the user's zone.
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still lets the keyboard be hidden;
        // getWindowToken on null would throw.
        if (focusedView == null) {
            focusedView = activity.getWindow().getDecorView();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Server date-time to a display date, e.g. "2021-03-05 18:30:00" gives "05 Mar 2021". A value
     * in another format is returned unchanged.
     */
    public static String getstartDate(String dateTime) {
        Date date = parseServerDateTime(dateTime);
        if (date == null) {
            return dateTime;
        }
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Start and end date of an event, e.g. "05 Mar 2021 - 07 Mar 2021", or one date when both fall
     * on the same day. Empty when the start cannot be read.
     */
    public static String getstartDateAndEndDate(String startDateTime, String endDateTime) {
        return formatRange(startDateTime, endDateTime, DISPLAY_DATE_FORMAT);
    }

    /**
     * Start and end time of an event, e.g. "06:30 PM - 08:00 PM". Empty when the start cannot be
     * read.
     */
    public static String getstartTimeAndEndTime(String startDateTime, String endDateTime) {
        return formatRange(startDateTime, endDateTime, DISPLAY_TIME_FORMAT);
    }

    private static String formatRange(String startDateTime, String endDateTime, String pattern) {
        Date start = parseServerDateTime(startDateTime);
        if (start == null) {
            return "";
        }
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat displayFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String startText = displayFormat.format(start);
        Date end = parseServerDateTime(endDateTime);
        // Formatted texts are compared, not dates. Two times on the same day collapse the date
        // range to "05 Mar 2021", while the time range collapses only when both times match to the
        // minute.
        if (end == null || displayFormat.format(end).equals(startText)) {
            return startText;
        }
        return startText + " - " + displayFormat.format(end);
    }

    /**
     * True once the given start date-time has been reached. A value that cannot be read is not
     * treated as expired.
     */
    public static boolean isExpire(String startDateTime) {
        Date start = parseServerDateTime(startDateTime);
        if (start == null) {
            return false;
        }
        // A start equal to now counts as expired, since !after also covers equality.
        return !start.after(Calendar.getInstance().getTime());
    }

    /**
     * MIME type of a local file, from its extension (e.g. "image/jpeg" for ".jpg"); files with an
     * unknown extension are sent as "application/octet-stream".
     */
    public static String getMimeType(String path) {
        String mimeType = null;
        // Some file names can give an empty extension here, so the name-based guess below acts as
        // the fallback.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null && !extension.isEmpty()) {
            // Lower-cased because MimeTypeMap matches extensions case-sensitively, so "JPG" alone
            // would find nothing.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        }
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(path);
        }
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * Opens the share sheet for an invite: the subject line and the link form the message, and
     * title heads the chooser.
     */
    public static void shareApp(Context context, String subject, String title, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + link);
        Intent chooser = Intent.createChooser(shareIntent, title);
        // A non-Activity context has no task to start into; without NEW_TASK, startActivity
        // throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * versionName from the installed package, e.g. "1.0"; empty if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none.
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Date parseServerDateTime(String dateTime) {
        // Null and empty count as unreadable, so callers fall back instead of throwing.
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        }
        try {
            // Parsed in the device time zone. parse reads from the start and ignores trailing
            // text, so "2021-03-05 18:30:00.0" also parses.
            return new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
