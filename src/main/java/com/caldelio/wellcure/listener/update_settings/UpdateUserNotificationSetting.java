package com.caldelio.wellcure.listener.update_settings;

public interface UpdateUserNotificationSetting {
    /**
     * Tells the screen that a notification setting was changed; the settings list always passes
     * true.
     */
    void updateSetting(boolean isUpdated);
}
