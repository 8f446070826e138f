package com.ixvetec.model.beans;

import java.util.List;

/**
 * The forum home answer: the notices to show and the user's notifications with their total.
 */
public class ApiForumResponse {

	/**
	 * notices and notifications are null until set.
	 */
	private List<Notice> notices;
	private List<Notification> notifications;
	/**
	 * The total is set apart from the list, so it does not follow from notifications' size.
	 */
	private int notificationsTotal;

	public List<Notice> getNotices() {
		return notices;
	}
	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}
	public List<Notification> getNotifications() {
		return notifications;
	}
	public void setNotifications(List<Notification> notifications) {
		this.notifications = notifications;
	}
	public int getNotificationsTotal() {
		return notificationsTotal;
	}
	public void setNotificationsTotal(int notificationsTotal) {
		this.notificationsTotal = notificationsTotal;
	}
}
