/*
 * Loads a member's profile over GET, with the user id and an optional tab as query parameters, and
 * wraps the parsed profile and its page navigation in a PaginableServerResponse. Both factories
 * read the same whole answer once parseOutput has found a response object in it. The params built
 * here carry no page number.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.MemberResponse;
import com.ixvetec.model.factories.MemberResponseFactory;
import com.ixvetec.model.factories.PageNavFactory;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's profile; the pages are those of the visitor messages it carries.
 */
public class MemberServerRequest extends PaginableServerRequest<MemberResponse> {

	private static final String API_METHOD = "member_member";

	private static final String PARAM_USERID = "userid";
	private static final String PARAM_TAB = "tab";

	public MemberServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code marks failure; only its absence is success.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<MemberResponse>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// A missing or non-object response field gives an unexpected-response error and null
		// content, so neither factory runs.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<MemberResponse>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<MemberResponse> content = new PaginableServerResponse<MemberResponse>(
				MemberResponseFactory.getFactory().create(jsonObject), PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<MemberResponse>>(content, null);
	}

	/**
	 * @param tab the profile tab the server opens (e.g. its visitor messages tab); empty or null
	 *            sends none, which is the profile's default
	 */
	public static ServerRequestParams createServerRequestParams(String userId, String tab) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		// The user id is added without any check; only the tab is conditional.
		uriParams.add(new BasicNameValuePair(PARAM_USERID, userId));
		if (!StringUtils.isEmpty(tab)) {
			uriParams.add(new BasicNameValuePair(PARAM_TAB, tab));
		}
		// The list holds one or two query parameters: a null tab leaves only userid, a non-empty
		// one adds tab after it.
		return new ServerRequestParams(uriParams, null, null);
	}
}
