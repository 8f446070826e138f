/*
 * Reads the "response" object of a forum page answer into a ForumDisplayResponse. ForumFactory
 * builds the forum itself and its subforums, and ThreadFactory builds the threads.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ForumDisplayResponse;

import org.json.JSONObject;

/**
 * Builds a forum page answer (forumdisplay_forumdisplay): the forum, its subforums and threads.
 */
public class ForumDisplayResponseFactory implements ModelFactory<ForumDisplayResponse> {

	private static ForumDisplayResponseFactory factory = new ForumDisplayResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static ForumDisplayResponseFactory getFactory() {
		return factory;
	}

	public ForumDisplayResponse create(JSONObject jsonObject) {
		ForumDisplayResponse response = new ForumDisplayResponse();
		// The caller must pass a non-null answer. Without a "response" object, the forum,
		// subforums and threads are all left unset.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// If "forum" is missing, ForumFactory returns null, so the forum is null.
			response.setForum(ForumFactory.getFactory().create(jsonResponse.optJSONObject("forum")));
			response.setSubforums(JsonUtil.optModelObjectList(jsonResponse.opt("subforums"), ForumFactory.getFactory()));
			// The threads come from "threadbits". When that key is absent the list is empty rather
			// than null.
			response.setThreads(JsonUtil.optModelObjectList(jsonResponse.opt("threadbits"), ThreadFactory.getFactory()));
		}
		return response;
	}
}
