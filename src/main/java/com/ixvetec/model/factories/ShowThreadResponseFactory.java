/*
 * Turns a thread page answer into a ShowThreadResponse, passing its thread to ThreadFactory and
 * each postbits entry to PostFactory.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ShowThreadResponse;

import org.json.JSONObject;

/**
 * Builds a thread page answer (showthread_showthread): the thread and its posts.
 */
public class ShowThreadResponseFactory implements ModelFactory<ShowThreadResponse> {

	private static ShowThreadResponseFactory factory = new ShowThreadResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static ShowThreadResponseFactory getFactory() {
		return factory;
	}

	public ShowThreadResponse create(JSONObject jsonObject) {
		ShowThreadResponse response = new ShowThreadResponse();
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		// Without a response object the bean is returned empty, with no thread, posts or post ids
		// set.
		if (jsonResponse != null) {
			// optJSONObject gives null when thread is missing, and ThreadFactory.create then
			// returns null, so the thread stays null.
			response.setThread(ThreadFactory.getFactory().create(jsonResponse.optJSONObject("thread")));
			response.setPostbits(JsonUtil.optModelObjectList(jsonResponse.opt("postbits"), PostFactory.getFactory()));
			response.setFirstUnreadPost(JsonUtil.optString(jsonResponse, "FIRSTUNREAD"));
			response.setLastPostOnThisPage(JsonUtil.optString(jsonResponse, "LASTPOSTID"));
		}
		return response;
	}
}
