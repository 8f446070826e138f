/*
 * Posts a comment on an article: the message and node id travel as POST body parameters, not in
 * the query string, and success is reported as the value true.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment on a CMS article, in the form of {@link BlogPostPostCommentServerRequest}.
 */
public class ContentPostCommentServerRequest extends ServerRequest<Boolean> {

	private static final String API_METHOD = "content_postcomment";

	private static final String PARAM_MESSAGE = "message";
	private static final String PARAM_NODEID = "nodeid";

	public ContentPostCommentServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// an accepted comment is answered without a code; any code is a refusal
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// The answer body is not read at all: whenever this method is reached the content is true,
		// so false never comes from here and refusals show only through the error code.
		return new ServerRequestResponse<Boolean>(true, null);
	}

	public static ServerRequestParams createServerRequestParams(String message, String nodeId) {
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
		postParams.add(new BasicNameValuePair(PARAM_NODEID, nodeId));
		// Only post parameters are set; the query parameters and extra data are null.
		return new ServerRequestParams(null, postParams, null);
	}
}
