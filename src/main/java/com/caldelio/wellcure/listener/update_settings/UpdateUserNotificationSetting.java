package com.caldelio.wellcure.listener.update_settings;

public interface UpdateUserNotificationSetting {
    /**
     * Sends the new on or off state of a notification setting.
     */
    void updateSetting(boolean isEnable);
}
