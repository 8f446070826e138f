/*
 * Loads a thread and one page of its posts over GET, parsing the answer into a
 * PaginableServerResponse of the thread content and its page navigation. The params carry the
 * thread id and, for a protected forum, a hash of the forum password combined with the user id the
 * authenticator gives when the params are built.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ShowThreadResponse;
import com.ixvetec.model.factories.PageNavFactory;
import com.ixvetec.model.factories.ShowThreadResponseFactory;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A thread with one page of its posts.
 */
public class ShowThreadServerRequest extends PaginableServerRequest<ShowThreadResponse> {

	private static final String API_METHOD = "showthread_showthread";

	private static final String PARAM_THREADID = "threadid";
	private static final String PARAM_FORUMPWDMD5 = "forumpwdmd5";

	public ShowThreadServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code at all fails the request; only its absence is success.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<ShowThreadResponse>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// A missing or non-object response field ends in an unexpected-response error and null
		// content before either factory is called.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<ShowThreadResponse>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<ShowThreadResponse> content = new PaginableServerResponse<ShowThreadResponse>(
				ShowThreadResponseFactory.getFactory().create(jsonObject), PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<ShowThreadResponse>>(content, null);
	}

	/**
	 * @param forumPassword the password of a protected forum, or null; sent hashed as in
	 *            NewReplyServerRequest
	 */
	public static ServerRequestParams createServerRequestParams(String threadId, String forumPassword) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_THREADID, threadId));
		// The hash is computed when the params are built, from the user id the authenticator gives
		// at that moment; e.g. user id "17" and password "pw" hash the text "17pw". Params built
		// for one user therefore carry that user's hash.
		if (!StringUtils.isEmpty(forumPassword)) {
			// md5 of the user id followed by the password, the form the server checks
			uriParams.add(new BasicNameValuePair(PARAM_FORUMPWDMD5,
					Util.md5(ServicesManager.getAuthenticator().getUserId() + forumPassword)));
		}
		return new ServerRequestParams(uriParams, null, null);
	}
}
