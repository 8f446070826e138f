/*
 * Reads the "response" object of a forum home answer into an ApiForumResponse. The notices and
 * notifications lists are built through NoticeFactory and NotificationFactory.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ApiForumResponse;

import org.json.JSONObject;

/**
 * Builds the forum home answer (forum_home): notices, notifications and their total.
 */
public class ApiForumResponseFactory implements ModelFactory<ApiForumResponse> {

	private static ApiForumResponseFactory factory = new ApiForumResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static ApiForumResponseFactory getFactory() {
		return factory;
	}

	public ApiForumResponse create(JSONObject jsonObject) {
		ApiForumResponse response = new ApiForumResponse();
		// The caller must pass a non-null answer. When it has no "response" object, none of the
		// setters are called and the bean is returned as constructed.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// The lists come back empty rather than null when their key is missing, and a lone
			// object becomes a one-item list.
			response.setNotices(JsonUtil.optModelObjectList(jsonResponse.opt("notices"), NoticeFactory.getFactory()));
			response.setNotifications(JsonUtil.optModelObjectList(jsonResponse.opt("notifications"),
					NotificationFactory.getFactory()));
			// Set to 0 when absent.
			response.setNotificationsTotal(jsonResponse.optInt("notifications_total"));
		}
		return response;
	}
}
