/*
 * Maps one visitor message object of a profile to a VisitorMessage bean, field by field; a null
 * object gives null rather than an empty message.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.VisitorMessage;

import org.json.JSONObject;

/**
 * Builds a VisitorMessage of a profile.
 */
public class VisitorMessageFactory implements ModelFactory<VisitorMessage> {

	private static VisitorMessageFactory factory = new VisitorMessageFactory();

	public static VisitorMessageFactory getFactory() {
		return factory;
	}

	public VisitorMessage create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		VisitorMessage message = new VisitorMessage();
		message.setUserid(JsonUtil.optString(jsonObject, "userid"));
		message.setUsername(JsonUtil.optString(jsonObject, "username"));
		message.setAvatarurl(JsonUtil.optString(jsonObject, "avatarurl"));
		message.setMessage(JsonUtil.optString(jsonObject, "message"));
		// The date comes from dateline via optLong, so a missing or non-numeric dateline reaches
		// optDate as 0.
		message.setDate(JsonUtil.optDate(jsonObject.optLong("dateline")));
		return message;
	}
}
