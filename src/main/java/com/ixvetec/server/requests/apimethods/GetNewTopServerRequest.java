/*
 * Fetches the new and top lists over GET with no parameters, and builds a NewTopResponse from the
 * whole answer once a response object is found in it.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.NewTopResponse;
import com.ixvetec.model.factories.NewTopResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new and top content lists (all, threads, articles, blogs) Home filters among.
 */
public class GetNewTopServerRequest extends ServerRequest<NewTopResponse> {

	private static final String API_METHOD = "api_getnewtop";

	public GetNewTopServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code at all fails the request; only its absence is success.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<NewTopResponse> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// A missing or non-object response field ends in an unexpected-response error and null
		// content, so the factory only ever sees answers that have a response object.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<NewTopResponse>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		return new ServerRequestResponse<NewTopResponse>(NewTopResponseFactory.getFactory().create(jsonObject), null);
	}

	/**
	 * The call takes no parameters: one answer holds every list.
	 */
	public static ServerRequestParams createServerRequestParams() {
		return new ServerRequestParams(null, null, null);
	}
}
