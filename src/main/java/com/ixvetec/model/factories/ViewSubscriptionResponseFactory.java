/*
 * Turns the subscribed threads answer into a ViewSubscriptionResponse by mapping each entry of
 * response.threadbits through BasicContentItemFactory, so a subscribed thread becomes a generic
 * content item rather than a Thread.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ViewSubscriptionResponse;

import org.json.JSONObject;

/**
 * Builds the subscribed threads answer (subscription_viewsubscription).
 */
public class ViewSubscriptionResponseFactory implements ModelFactory<ViewSubscriptionResponse> {

	private static ViewSubscriptionResponseFactory factory = new ViewSubscriptionResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static ViewSubscriptionResponseFactory getFactory() {
		return factory;
	}

	public ViewSubscriptionResponse create(JSONObject jsonObject) {
		ViewSubscriptionResponse response = new ViewSubscriptionResponse();
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		// Without a response object the bean is returned with threadbits never set.
		if (jsonResponse != null) {
			response.setThreadbits(JsonUtil.optModelObjectList(jsonResponse.opt("threadbits"),
					BasicContentItemFactory.getFactory()));
		}
		return response;
	}
}
