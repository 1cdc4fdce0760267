/*
 * Receives Firebase Cloud Messaging traffic for the app. New tokens are saved to the "pref"
 * preferences and uploaded when a user auth token exists. Data messages are routed by their
 * notification_type. General and message notifications first store a badge count and source and
 * send a local "message" broadcast, then post a system notification; admin pushes only post one.
 * Each show method builds an intent for HomePageActivity, picks a builder by API level, creates
 * its channel on Android O and later, and posts with a tag and a time-based id.
 */
package com.caldelio.wellcure.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private String notificationBody;
    private String fromUserName;
    /**
     * Keeps its previous value when an admin payload has no body, so that payload reuses the last
     * admin text handled by this service instance.
     */
    private String fullNotification;
    private Spanned spannedNotification;
    private String notificationFlag;
    private String notificationType;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private LocalBroadcastManager broadcaster;
    /**
     * Holds the listener passed to setUpdateCountListener.
     */
    CallbacksNotification callbacksNotification;
    /**
     * Set from the latest general or message payload. Only showFavouriteNotification reads it,
     * through setNumber.
     */
    private int badgeCount;

    @Override
    public void onCreate() {
        // onCreate runs before the other callbacks, so the preferences, editor and broadcaster are
        // ready when tokens or messages arrive.
        mSharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        // Uses the same preference key as MyFirebaseInstanceIDService, so both services write one
        // entry. commit writes synchronously before the upload check.
        mEditor.putString("device_token_v_1.3.42", s).commit();

        // No stored auth token means no logged-in user, so the token is only saved, not sent.
        if (!mSharedPreferences.getString("userAuth-token", "").isEmpty()) {
            sendDeviceTokenToDatabase(s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // Any failure in parsing or building is caught here. For example, a missing or non-numeric
        // "badge" makes Integer.parseInt throw, and that message is dropped.
        try {

            // Messages with an empty data map, such as notification-only payloads, produce nothing
            // here.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                // A null or empty type is skipped, and types other than the three below are
                // ignored.
                if (remoteMessage.getData().get("notification_type") != null && !remoteMessage.getData().get("notification_type").toString().isEmpty()) {
                    if (remoteMessage.getData().get("notification_type").equals("GENERAL_NOTIFICATION")) {

                        // The badge is parsed before anything is put, so a bad value leaves
                        // preferences untouched. With badge "3", the stored count is 3, the
                        // broadcast carries 3 and the notification number is 3.
                        mEditor.putInt("badgeCountGeneralNotification", Integer.parseInt(remoteMessage.getData().get("badge")));
                        mEditor.putString("notificationSourceGeneral", "GENERAL_NOTIFICATION");
                        mEditor.commit();
                        // Lets in-app receivers update their badge right away. The stored value
                        // serves screens that open later.
                        sendBroadcast("GENERAL_NOTIFICATION", Integer.parseInt(remoteMessage.getData().get("badge")));

                        notificationBody = remoteMessage.getData().get("body");
                        badgeCount = Integer.parseInt(remoteMessage.getData().get("badge"));
                        spannedNotification = Html.fromHtml(notificationBody);
                        // Uses channel id "1". The post_type value becomes the intent's source,
                        // and post_title becomes the title.
                        showFavouriteNotification(remoteMessage, remoteMessage.getData().get("post_type"), spannedNotification, "1", remoteMessage.getData().get("post_title"));
                    } else if (remoteMessage.getData().get("notification_type").equals("MESSAGE_NOTIFICATION")) {

                        // For chat messages, the unread total stands in as the badge count.
                        mEditor.putInt("badgeCountMessageNotification", Integer.parseInt(remoteMessage.getData().get("total_unread_message")));
                        mEditor.putString("notificationSourceMessage", "MESSAGE_NOTIFICATION");
                        mEditor.commit();
                        sendBroadcast("MESSAGE_NOTIFICATION", Integer.parseInt(remoteMessage.getData().get("total_unread_message")));

                        notificationBody = remoteMessage.getData().get("body");
                        badgeCount = Integer.parseInt(remoteMessage.getData().get("total_unread_message"));
                        spannedNotification = Html.fromHtml(notificationBody);
                        // Uses channel id "2".
                        showMessageNotification(remoteMessage, "MESSAGE_NOTIFICATION", spannedNotification, "2");
                    } else if (remoteMessage.getData().get("notification_type").equals("ADMIN_PUSH_NOTIFICATION")) {
                        // Without a body, fullNotification is not updated.
                        if (remoteMessage.getData().get("body") != null) {
                            fullNotification = remoteMessage.getData().get("body");
                        }
                        spannedNotification = Html.fromHtml(fullNotification);
                        // Uses channel id "3". The "admin" argument lands in the channel parameter
                        // of showAdminNotification.
                        showAdminNotification(remoteMessage, "ADMIN_PUSH_NOTIFICATION", spannedNotification, "admin", "3");
                    }
                }
            }

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Builds and posts a notification for general posts; source is the post type passed as the
     * intent's "source" extra, and largeTitle is shown as the title.
     */
    private void showFavouriteNotification(RemoteMessage remoteMessage, String source, Spanned spannedNotification, String channelId, String largeTitle) {
        // CLEAR_TOP reuses an existing HomePageActivity and finishes the activities above it.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("source", source);
        intent.putExtra("postPage", remoteMessage.getData().get("post_page"));
        // post_id must be an integer string. Anything else throws, and onMessageReceived catches
        // it, so no notification appears.
        if (remoteMessage.getData().get("post_id") != null && !remoteMessage.getData().get("post_id").isEmpty()) {
            intent.putExtra("objectId", Integer.parseInt(remoteMessage.getData().get("post_id")));
        }

        PendingIntent pendingIntent;
        // On Android 12 and later, a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // used there. The millisecond request code gives each notification its own PendingIntent,
        // so extras from an earlier one are not reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        Bitmap bitmap = null;
        // The picture is downloaded on the calling thread before posting. A malformed URL is an
        // IOException and is caught, and an undecodable stream gives null. In both cases the text
        // layout is used.
        if (remoteMessage.getData().get("post_pic") != null) {
            try {
                URL url = new URL(remoteMessage.getData().get("post_pic"));
                bitmap = BitmapFactory.decodeStream(url.openStream());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Notification notification;
        // There are four builds: picture or text, each for O and later or for earlier versions. On
        // O and later, sound comes from the channel. Before O there are no channels, so sound and
        // timestamp are set on the notification itself.
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(largeTitle)
                        .setContentText(spannedNotification)
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(spannedNotification))
                        .setAutoCancel(true).setNumber(badgeCount).build();
            } else {
                notification = new Notification.Builder(this).setSmallIcon(R.drawable.notification_icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(largeTitle)
                        .setContentText(spannedNotification)
                        .setLargeIcon(bitmap)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(spannedNotification))
                        .setNumber(badgeCount)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true).build();
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(largeTitle)
                        .setContentText(spannedNotification)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(spannedNotification))
                        .setAutoCancel(true).setNumber(badgeCount).build();
            } else {
                notification = new Notification.Builder(this).setSmallIcon(R.drawable.notification_icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(largeTitle)
                        .setContentText(spannedNotification)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setStyle(new Notification.BigTextStyle().bigText(spannedNotification))
                        .setNumber(badgeCount)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true).build();
            }

        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This is the user-visible channel name. It also serves as the notify tag.
        String channel = "bodyWisdomNotification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // On O and later, creating a channel whose id already exists updates its name but
            // keeps the original importance and sound. Changes to those need a new channel id.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // A time-based id makes each post a new notification instead of replacing the last one.
        // The int cast keeps only the low bits of the time.
        notificationManager.notify(channel, (int) System.currentTimeMillis(), notification);
    }

    private void showMessageNotification(RemoteMessage remoteMessage, String source, Spanned spannedNotification, String channelId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("source", source);
        // FLAG_ONE_SHOT is combined with FLAG_IMMUTABLE so newer Android versions accept it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification;
        // The O and later build sets no content title. Only the pre-O build adds the app name as
        // its title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setContentText(spannedNotification)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setStyle(new Notification.BigTextStyle().bigText(spannedNotification))
                    .setAutoCancel(true).build();
        } else {
            notification = new Notification.Builder(this).setSmallIcon(R.drawable.notification_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentIntent(pendingIntent)
                    .setContentText(spannedNotification)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(spannedNotification))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true).build();
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channel = "messageNotification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // IMPORTANCE_LOW makes chat notifications silent and hides their badge on O and later,
            // even though a sound is set on the channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // Tagged "messageNotification", so these posts are grouped apart from general and admin
        // ones for cancel-by-tag.
        notificationManager.notify(channel, (int) System.currentTimeMillis(), notification);
    }

    /**
     * Posts an admin broadcast notification; source is not used and the intent carries no extras.
     */
    private void showAdminNotification(RemoteMessage remoteMessage, String source, Spanned spannedNotification, String channel, String channelId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // No extras are added, so the activity opens without a source.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification;
        // Mirrors showMessageNotification but uses its own channel name and the id passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setContentText(spannedNotification)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setStyle(new Notification.BigTextStyle().bigText(spannedNotification))
                    .setAutoCancel(true).build();
        } else {
            notification = new Notification.Builder(this).setSmallIcon(R.drawable.notification_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setContentText(spannedNotification)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new Notification.BigTextStyle().bigText(spannedNotification))
                    .setAutoCancel(true).build();
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelName = "adminNotification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // Low importance on O and later, so admin pushes are silent and show no badge.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        notificationManager.notify(channelName, (int) System.currentTimeMillis(), notification);
    }

    /**
     * Sends the "message" action only within this app through LocalBroadcastManager. Receivers
     * read notificationSource and badgeCount.
     */
    private void sendBroadcast(String source, int badge) {

        Intent intent = new Intent("message");
        // Adding some data
        intent.putExtra("notificationSource", source);
        intent.putExtra("badgeCount", badge);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Replaces any earlier listener. Only the most recent one is kept.
     */
    public void setUpdateCountListener(CallbacksNotification callback) {
        callbacksNotification = callback;
    }

    /**
     * Sends the same upload as MyFirebaseInstanceIDService: the device label resource plus the
     * token, asynchronously. Neither callback stores or retries anything.
     */
    public void sendDeviceTokenToDatabase(String refreshedToken) {

        Retrofit retrofit = ApiClient.getRetrofitInstanceRestApi(this);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<JsonElement> call = apiService.updateDeviceToken(getResources().getString(R.string.Device), refreshedToken);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {


                if (response.isSuccessful()) {
                    int statusCode = response.code();


                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });

    }


    /**
     * Callback contract for passing a new badge count to a listener.
     */
    public interface CallbacksNotification {
        void updateBadgeCount(int badgeCount);
    }
}
