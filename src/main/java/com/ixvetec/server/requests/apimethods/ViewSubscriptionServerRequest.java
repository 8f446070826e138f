/*
 * Fetches the threads the logged user is subscribed to, with a parameterless GET of the
 * subscription_viewsubscription API method. Only an absent error code counts as success, and
 * parseOutput turns the JSON either into a ViewSubscriptionResponse built by its factory or into
 * an unexpected-response error.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ViewSubscriptionResponse;
import com.ixvetec.model.factories.ViewSubscriptionResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The threads the logged user is subscribed to.
 */
public class ViewSubscriptionServerRequest extends ServerRequest<ViewSubscriptionResponse> {

	private static final String API_METHOD = "subscription_viewsubscription";

	public ViewSubscriptionServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any code the server sends, even an empty one, counts as a failure; only null means
		// success.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<ViewSubscriptionResponse> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// optJSONObject gives null both when the response field is missing and when it is not an
		// object, so both cases end here as an UNEXPECTED_SERVER_RESPONSE_ERROR_CODE error with no
		// content.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<ViewSubscriptionResponse>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		// The factory is given the whole JSON object, not just the response field checked above.
		return new ServerRequestResponse<ViewSubscriptionResponse>(
				ViewSubscriptionResponseFactory.getFactory().create(jsonObject), null);
	}

	/**
	 * The call takes no parameters: the session names the user.
	 */
	public static ServerRequestParams createServerRequestParams() {
		return new ServerRequestParams(null, null, null);
	}
}
