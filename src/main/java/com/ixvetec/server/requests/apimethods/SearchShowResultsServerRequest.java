/*
 * Pages through the results of an earlier search: the search id and page number go in the query
 * string of a GET, and each answer becomes a PaginableServerResponse of the caller's result type
 * plus the page navigation. The result type is not fixed here; it comes from the ModelFactory
 * passed to the constructor, which reads the whole answer, so one request class serves any result
 * shape.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.factories.ModelFactory;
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
 * The second step of a search: one page of the results of a search id, read by the factory given
 * (which takes the whole answer, e.g. SearchResultsFactory).
 */
public class SearchShowResultsServerRequest<T> extends PaginableServerRequest<T> {

	private static final String API_METHOD = "search_showresults";

	private static final String PARAM_SEARCHID = "searchid";

	/**
	 * Set once in the constructor and used for every answer; it is not checked for null, so a null
	 * factory fails only when an answer is parsed.
	 */
	private final ModelFactory<T> resultsFactory;

	public SearchShowResultsServerRequest(ModelFactory<T> resultsFactory) {
		super(API_METHOD, HTTPMethod.GET);
		this.resultsFactory = resultsFactory;
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<T>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<T>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<T> content = new PaginableServerResponse<T>(resultsFactory.create(jsonObject),
				PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<T>>(content, null);
	}

	/**
	 * @param page the results page, from 1
	 */
	public static ServerRequestParams createSearchShowResultsParams(String searchId, int page) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_SEARCHID, searchId));
		// The page is sent as decimal text, e.g. 3 becomes "3"; values below 1 are not rejected
		// here.
		uriParams.add(new BasicNameValuePair(PAGENUMBER_PARAM, Integer.toString(page)));
		return new ServerRequestParams(uriParams, null, null);
	}
}
