/*
 * Fetches a forum view over GET with the forum id as its only query parameter, and builds a
 * PaginableServerResponse from the forum content and its page navigation. Both parts are read from
 * the same whole answer, after parseOutput has made sure a response object is there.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ForumDisplayResponse;
import com.ixvetec.model.factories.ForumDisplayResponseFactory;
import com.ixvetec.model.factories.PageNavFactory;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A forum with its subforums and one page of its threads.
 */
public class ForumDisplayServerRequest extends PaginableServerRequest<ForumDisplayResponse> {

	private static final String API_METHOD = "forumdisplay_forumdisplay";

	private static final String PARAM_FORUMID = "forumid";

	public ForumDisplayServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code, with no exception, means failure.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<ForumDisplayResponse>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// optJSONObject is null when the response field is absent or is not a JSON object; both
		// cases end as an unexpected-response error with null content.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<ForumDisplayResponse>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<ForumDisplayResponse> content = new PaginableServerResponse<ForumDisplayResponse>(
				ForumDisplayResponseFactory.getFactory().create(jsonObject), PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<ForumDisplayResponse>>(content, null);
	}

	public static ServerRequestParams createServerRequestParams(String forumId) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		// No page number is set here, unlike the params of CmsViewServerRequest.
		uriParams.add(new BasicNameValuePair(PARAM_FORUMID, forumId));
		return new ServerRequestParams(uriParams, null, null);
	}
}
