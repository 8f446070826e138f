package com.ixvetec.server.requests.apimethods;

import android.text.TextUtils;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first step of deleting threads as spam (see InlinemodDeleteThreadSpamServerRequest): the
 * server checks the moderator may do it for the threads given; answers true when it accepts.
 */
public class InlinemodSpamThreadServerRequest extends ServerRequest<Boolean> {

	private static final String API_METHOD = "inlinemod_spamthread";

	private static final String PARAM_THREADIDS = "threadids";

	public InlinemodSpamThreadServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Acceptance is a plain answer (the confirmation form); any code is a refusal, e.g. no permission.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// The answer's body is not read; the result is always true.
		return new ServerRequestResponse<Boolean>(true, null);
	}

	/**
	 * Params for InlinemodDeleteThreadSpamServerRequest: the ids are posted here as one
	 * comma-separated threadids value and also kept in the extra data under
	 * InlinemodDoDeleteSpamServerRequest.EXTRA_THREADIDS, which the delete step reads.
	 */
	public static ServerRequestParams createServerRequestParams(List<String> threadIds) {
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		// For example, ["12", "34"] is posted as "12,34"; an empty list posts an empty value.
		postParams.add(new BasicNameValuePair(PARAM_THREADIDS, TextUtils.join(",", threadIds)));
		Map<String, Object> extraData = new HashMap<String, Object>();
		// A copy, so later changes to the caller's list do not change the ids the delete step
		// reads.
		extraData.put(InlinemodDoDeleteSpamServerRequest.EXTRA_THREADIDS, new ArrayList<String>(threadIds));
		return new ServerRequestParams(null, postParams, extraData);
	}
}
