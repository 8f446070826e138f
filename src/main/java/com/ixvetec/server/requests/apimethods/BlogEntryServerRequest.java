/*
 * Requests one blog entry by id over GET and parses the answer into a BlogBlogResponse. The only
 * query parameter is the blog id, and parseOutput passes the whole answer to the factory once it
 * has seen a response object in it.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.model.factories.BlogBlogResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One blog entry with its body and attachments.
 */
public class BlogEntryServerRequest extends ServerRequest<BlogBlogResponse> {

	private static final String API_METHOD = "blog_entry";

	private static final String PARAM_BLOGID = "blogid";

	public BlogEntryServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code, not only particular ones, marks the request as failed.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<BlogBlogResponse> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// Without a response object the request ends with an unexpected-response error and null
		// content; the factory is never called on such an answer.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<BlogBlogResponse>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		return new ServerRequestResponse<BlogBlogResponse>(BlogBlogResponseFactory.getFactory().create(jsonObject), null);
	}

	public static ServerRequestParams createServerRequestParams(String blogId) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_BLOGID, blogId));
		return new ServerRequestParams(uriParams, null, null);
	}
}
