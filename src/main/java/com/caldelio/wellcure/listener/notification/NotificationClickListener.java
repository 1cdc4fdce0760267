package com.caldelio.wellcure.listener.notification;

public interface NotificationClickListener {
    /**
     * Passes the adapter position plus postBuddy, a new notification marker and a chat room id.
     */
    void onNotificationContentClick(int position, String postBuddy, int newNotification, String chatRoomId);
    void onNotificationImageClick(int position, int newNotification);
}
