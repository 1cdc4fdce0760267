/*
 * Holds one page of notifications together with a flag telling whether another page exists. It has
 * the same shape as the message page holder.
 */
package com.caldelio.wellcure.model.notification;

import java.util.ArrayList;

public class AllNotificationModelClass {

    /**
     * Stored by reference with no copy. It is null until a setter or the two-argument constructor
     * assigns it.
     */
    private ArrayList<NotificationContent> my_notifications;
    /**
     * Defaults to false, so an instance built empty reports no further page.
     */
    private boolean next_page;

    public AllNotificationModelClass() {
    }

    public AllNotificationModelClass(ArrayList<NotificationContent> my_notifications, boolean next_page) {
        this.my_notifications = my_notifications;
        this.next_page = next_page;
    }

    public ArrayList<NotificationContent> getMy_notifications() {
        return my_notifications;
    }

    public void setMy_notifications(ArrayList<NotificationContent> my_notifications) {
        this.my_notifications = my_notifications;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }
}
