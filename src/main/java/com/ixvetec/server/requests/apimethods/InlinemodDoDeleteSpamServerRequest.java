package com.ixvetec.server.requests.apimethods;

import android.text.TextUtils;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The second step of deleting as spam: deletes the threads (or posts) named in the extra data;
 * answers true.
 */
public class InlinemodDoDeleteSpamServerRequest extends ServerRequest<Boolean> {

	private static final String API_METHOD = "inlinemod_dodeletespam";

	/** Extra data key: the Collection of thread ids to delete (see InlinemodSpamThreadServerRequest). */
	public static final String EXTRA_THREADIDS = "threadids";

	/**
	 * This has the same text as EXTRA_THREADIDS, but it is the POST field name, while the other is
	 * the extra data key; either may change without the other.
	 */
	private static final String PARAM_THREADIDS = "threadids";
	private static final String PARAM_TYPE = "type";

	/**
	 * A null code fails both equals checks, so an answer without a code counts as a failure.
	 */
	private static final String REDIRECT_INLINE_DELETEDTHREADS = "redirect_inline_deletedthreads";
	private static final String REDIRECT_INLINE_DELETEDPOSTS = "redirect_inline_deletedposts";

	public InlinemodDoDeleteSpamServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// The server confirms the deletion with its redirect word for the type deleted.
		return REDIRECT_INLINE_DELETEDTHREADS.equals(errorCode) || REDIRECT_INLINE_DELETEDPOSTS.equals(errorCode);
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// The answer's body is not read; the result is always true.
		return new ServerRequestResponse<Boolean>(true, null);
	}

	/**
	 * @param extraData holds the ids under EXTRA_THREADIDS; sent as one comma-separated value
	 * @param type what the ids name, e.g. "thread"
	 */
	public static ServerRequestParams createServerRequestParams(Map<String, Object> extraData, String type) {
		// A null map or an absent key gives null here, which fails the instanceof test below.
		Object threadIds = extraData != null ? extraData.get(EXTRA_THREADIDS) : null;
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		// Anything but a Collection, null included, sends an empty threadids value rather than
		// throwing; for example, ids "5" and "9" go out as "5,9".
		postParams.add(new BasicNameValuePair(PARAM_THREADIDS,
				threadIds instanceof Collection ? TextUtils.join(",", (Collection<?>) threadIds) : ""));
		postParams.add(new BasicNameValuePair(PARAM_TYPE, type));
		return new ServerRequestParams(null, postParams, null);
	}
}
