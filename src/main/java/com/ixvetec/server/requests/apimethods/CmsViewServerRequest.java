/*
 * Loads a CMS article and one page of its comments: the node id and page number go in the query
 * string of a GET, and the answer becomes a PaginableServerResponse holding the article and the
 * page navigation. The page number uses PAGENUMBER_PARAM from the paginable base, the same key
 * SearchShowResultsServerRequest sends its page under.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.model.factories.CmsViewResponseFactory;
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
 * A CMS article with one page of its comments.
 */
public class CmsViewServerRequest extends PaginableServerRequest<CmsViewResponse> {

	private static final String API_METHOD = "content_view";

	private static final String PARAM_NODEID = "nodeid";

	public CmsViewServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code, whatever its text, fails the request.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<CmsViewResponse>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// A missing or non-object response field gives an unexpected-response error and no content
		// instead of a partly built result.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<CmsViewResponse>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<CmsViewResponse> content = new PaginableServerResponse<CmsViewResponse>(
				CmsViewResponseFactory.getFactory().create(jsonObject), PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<CmsViewResponse>>(content, null);
	}

	/**
	 * @param page the comments page, from 1; asyncExecuteForPage replaces it
	 */
	public static ServerRequestParams createServerRequestParams(String nodeId, int page) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_NODEID, nodeId));
		// The page is sent as decimal text, e.g. 2 becomes "2"; a value below 1 is not rejected
		// here.
		uriParams.add(new BasicNameValuePair(PAGENUMBER_PARAM, Integer.toString(page)));
		return new ServerRequestParams(uriParams, null, null);
	}
}
