/*
 * Plain data holder that pairs a section name with two int values for push and email notification.
 * Fields are set through the constructor or the setters and are read back unchanged, with no
 * checks on the values.
 */
package com.caldelio.wellcure.model.settings;

public class SettingContent {
	private String section;
	private int push_notification;
	private int email_notification;

	/**
	 * Leaves section null and both int values at 0.
	 */
	public SettingContent() {
	}

	public SettingContent(String section, int push_notification, int email_notification) {
		this.section = section;
		this.push_notification = push_notification;
		this.email_notification = email_notification;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getPush_notification() {
		return push_notification;
	}

	public void setPush_notification(int push_notification) {
		this.push_notification = push_notification;
	}

	public int getEmail_notification() {
		return email_notification;
	}

	public void setEmail_notification(int email_notification) {
		this.email_notification = email_notification;
	}
}
