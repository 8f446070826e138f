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
 * Dismisses a notice for the logged user, so the server stops sending it; answers true.
 */
public class DismissNoticeServerRequest extends ServerRequest<Boolean> {

	private static final String API_METHOD = "misc_dismissnotice";

	private static final String PARAM_NOTICEID = "noticeid";

	/**
	 * This exact word is the only success; since equals on a null code is false, an answer without
	 * a code fails.
	 */
	private static final String REDIRECT_NOTICE_DISMISSED = "redirect_notice_dismissed";

	public DismissNoticeServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// The server confirms the dismissal with its redirect word; no code means nothing was done.
		return REDIRECT_NOTICE_DISMISSED.equals(errorCode);
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// The redirect code is the whole answer.
		return new ServerRequestResponse<Boolean>(true, null);
	}

	public static ServerRequestParams createServerRequestParams(String noticeId) {
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		// The notice id goes into the POST body as given, unchecked.
		postParams.add(new BasicNameValuePair(PARAM_NOTICEID, noticeId));
		return new ServerRequestParams(null, postParams, null);
	}
}
