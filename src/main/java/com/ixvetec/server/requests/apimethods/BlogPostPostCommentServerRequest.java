/*
 * Posts a comment to a blog entry with a POST to the blog.post_postcomment API method.
 * createServerRequestParams puts the message and blogid fields in the request body. parseOutput
 * returns true without reading the JSON body, so the outcome rests on isSuccessErrorCode accepting
 * either no error code or one of the two comment-thanks redirects.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogPostPostCommentServerRequest extends ServerRequest<Boolean> {

	private static final String API_METHOD = "blog.post_postcomment";
	
	private static final String PARAM_MESSAGE = "message";
	private static final String PARAM_BLOGID = "blogid";	
	
	public BlogPostPostCommentServerRequest() {
		super(API_METHOD, HTTPMethod.POST);
	}


	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Matching ignores case, and a null code also counts as success, so a plain reply and both
		// thanks redirects all pass.
		return errorCode == null || ErrorCodes.REDIRECT_BLOG_COMMENTTHANKS_ERROR_CODE.equalsIgnoreCase(errorCode) || 
					ErrorCodes.REDIRECT_BLOG_COMMENTTHANKS_MODERATE_ERROR_CODE.equalsIgnoreCase(errorCode);
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(
			JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		return new ServerRequestResponse<Boolean>(true, null);
	}
	
	/**
	 * Both values go in the POST body; no URI parameters and no third argument are set.
	 */
	public static ServerRequestParams createServerRequestParams(String message, String blogId) {		
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
		postParams.add(new BasicNameValuePair(PARAM_BLOGID, blogId));
		
		return new ServerRequestParams(null, postParams, null);
	}	
}
