/*
 * Copies a notification's phrase, count and type into a Notification, and returns null for a null
 * object.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Notification;

import org.json.JSONObject;

/**
 * Builds one Notification line of the forum home answer.
 */
public class NotificationFactory implements ModelFactory<Notification> {

	private static NotificationFactory factory = new NotificationFactory();

	public static NotificationFactory getFactory() {
		return factory;
	}

	public Notification create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Notification notification = new Notification();
		notification.setPhrase(JsonUtil.optString(jsonObject, "phrase"));
		// The count is 0 when "total" is absent or not a number.
		notification.setTotal(jsonObject.optInt("total"));
		// The type is null when absent, so code that compares it against known types must handle
		// null.
		notification.setType(JsonUtil.optString(jsonObject, "type"));
		return notification;
	}
}
