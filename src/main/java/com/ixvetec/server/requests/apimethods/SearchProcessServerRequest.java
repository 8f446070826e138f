package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first step of a search: posts the search (its params come from a subclass, e.g.
 * SearchHomeProcessServerRequest) and answers the search id that SearchShowResultsServerRequest
 * pages through.
 */
public class SearchProcessServerRequest extends ServerRequest<String> {

	private static final String API_METHOD = "search_process";

	private static final String SEARCHID_JSON_FIELD = "searchid";

	public SearchProcessServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// A search with no match still answers a search id; a code is a refusal (e.g. query too short).
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<String> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		JSONObject responseJsonObject = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		// Whether the response object or its searchid is missing, the result is null and falls
		// through to the error below.
		String searchId = responseJsonObject != null ? responseJsonObject.optString(SEARCHID_JSON_FIELD, null) : null;
		// A null and an empty id are both an unexpected answer, since the results request needs an
		// id to page through.
		if (StringUtils.isEmpty(searchId)) {
			return new ServerRequestResponse<String>(null, new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		return new ServerRequestResponse<String>(searchId, null);
	}
}
