/*
 * Calls forum_home over GET with no parameters and parses the answer into an ApiForumResponse.
 * parseOutput checks for a response object first, then passes the whole answer to the factory.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ApiForumResponse;
import com.ixvetec.model.factories.ApiForumResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forum home: the notices shown on Home and the logged user's notifications.
 */
public class ForumServerRequest extends ServerRequest<ApiForumResponse> {

	private static final String API_METHOD = "forum_home";

	public ForumServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Only a missing error code is success; any code the server sends fails the request.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<ApiForumResponse> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// Without a response object the request fails with an unexpected-response error and null
		// content rather than calling the factory.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<ApiForumResponse>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		return new ServerRequestResponse<ApiForumResponse>(ApiForumResponseFactory.getFactory().create(jsonObject), null);
	}

	/**
	 * The call takes no parameters.
	 */
	public static ServerRequestParams createServerRequestParams() {
		return new ServerRequestParams(null, null, null);
	}
}
