package com.ixvetec.server.requests;

import com.ixvetec.client.httprequest.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for one page of a paged answer; the page goes in the pagenumber query parameter.
 */
public abstract class PaginableServerRequest<T> extends ServerRequest<PaginableServerResponse<T>> {

	public static final String PAGENUMBER_PARAM = "pagenumber";

	public PaginableServerRequest(String apiMethod, HTTPMethod httpMethod) {
		super(apiMethod, httpMethod);
	}

	/**
	 * Asks for the given page (1 is the first), answering the given listener.
	 */
	public void asyncExecuteForPage(int page, ServerRequestListener<PaginableServerResponse<T>> listener) {
		ServerRequestParams params = getServerRequestParams();
		List<BasicNameValuePair> uriParameters = new ArrayList<BasicNameValuePair>();
		if (params != null && params.getUriParameters() != null) {
			for (BasicNameValuePair parameter : params.getUriParameters()) {
				// Any earlier pagenumber is dropped, so the query carries exactly one.
				if (!PAGENUMBER_PARAM.equals(parameter.getName())) {
					uriParameters.add(parameter);
				}
			}
		}
		uriParameters.add(new BasicNameValuePair(PAGENUMBER_PARAM, Integer.toString(page)));
		// new params rather than changed ones: a page still running keeps its own
		ServerRequestParams pageParams = new ServerRequestParams(uriParameters,
				params != null ? params.getPostParameters() : null, params != null ? params.getExtraData() : null);
		// The constructor does not take attach parameters. Without this copy, a POST_WITH_FILES
		// page would lose its files.
		if (params != null) {
			pageParams.setAttachParameters(params.getAttachParameters());
		}
		// The request keeps these params, so a later plain asyncExecute asks for this page again.
		setServerRequestParams(pageParams);
		// This listener replaces the old one for every later run, not just this page.
		setServerRequestListener(listener);
		asyncExecute();
	}
}
