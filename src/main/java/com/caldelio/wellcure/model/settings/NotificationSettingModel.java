/*
 * Holds the list of per-section notification settings, each a SettingContent; the no-arg
 * constructor leaves the list null until it is set, so callers must check for null before
 * iterating.
 */
package com.caldelio.wellcure.model.settings;

import java.util.ArrayList;

public class NotificationSettingModel{
	ArrayList<SettingContent> notification_settings;
	public NotificationSettingModel(){
	}
	public NotificationSettingModel(ArrayList<SettingContent> notification_settings){
		this.notification_settings = notification_settings;
	}
	public ArrayList<SettingContent> getNotification_settings(){
		return notification_settings;
	}
	public void setNotification_settings(ArrayList<SettingContent> notification_settings){
		this.notification_settings = notification_settings;
	}
}
