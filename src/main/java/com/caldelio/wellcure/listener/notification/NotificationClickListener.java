package com.caldelio.wellcure.listener.notification;

public interface NotificationClickListener {
    /**
     * Passes the notification's post id, post type, adapter position and page name.
     */
    void onNotificationContentClick(int postId, String postType, int position, String postPage);
    void onNotificationImageClick(int userId, int position);
}
