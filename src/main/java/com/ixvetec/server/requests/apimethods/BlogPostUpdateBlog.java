/*
 * Creates or edits a blog entry through a POST to blog.post_updateblog. Three
 * createServerRequestParams overloads build the body: title and message alone; the same plus a
 * blogid for an existing entry; or the same plus publishing settings taken from
 * BlogPublishOptions. Every overload sends wysiwyg as 0. parseOutput ignores the body and returns
 * true, so success depends on isSuccessErrorCode accepting no code or one of the entry, moderated
 * entry or edit thanks redirects.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.BlogPublishOptions;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogPostUpdateBlog extends ServerRequest<Boolean> {

	private static final String API_METHOD = "blog.post_updateblog";
	
	private static final String PARAM_TITLE = "title";
	private static final String PARAM_MESSAGE = "message";
	private static final String PARAM_WYSIWYG = "wysiwyg";	
	private static final String PARAM_POSTSTARTTIME = "poststarttime";
	private static final String PARAM_POSTHASH = "posthash";
	private static final String PARAM_PUBLISH_STATUS = "status";
	/**
	 * Format pattern for the scheduled-publish fields; String.format(ARRAY_PUBLISH, PARAM_YEAR)
	 * yields publish[year].
	 */
	private static final String ARRAY_PUBLISH = "publish[%s]";
	private static final String PARAM_DRAFT = "draft";
	
	private static final String PARAM_YEAR = "year";
	private static final String PARAM_MONTH = "month";
	private static final String PARAM_DAY = "day";
	private static final String PARAM_HOUR = "hour";
	private static final String PARAM_MINUTE = "minute";
	private static final String PARAM_COMMENTS = "allowcomments";
	
	private static final String PARAM_BLOG_ID = "blogid";
	
	public BlogPostUpdateBlog() {
		super(API_METHOD, HTTPMethod.POST);
	}


	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Comparison ignores case; any code other than null or one of these three redirects is not
		// counted as success.
		return errorCode == null || 
				ErrorCodes.REDIRECT_BLOG_ENTRYTHANKS_ERROR_CODE.equalsIgnoreCase(errorCode) ||
				ErrorCodes.REDIRECT_BLOG_ENTRYTHANKS_MODERATE_ERROR_CODE.equalsIgnoreCase(errorCode)  ||
				ErrorCodes.REDIRECT_BLOG_EDITTHANKS_ERROR_CODE.equalsIgnoreCase(errorCode);
	}

	@Override
	protected ServerRequestResponse<Boolean> parseOutput(
			JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		return new ServerRequestResponse<Boolean>(true, null);
	}
	
	public static ServerRequestParams createServerRequestParams(String title, String message) {		
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair(PARAM_TITLE, title));
		postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
		postParams.add(new BasicNameValuePair(PARAM_WYSIWYG, "0"));
		
		return new ServerRequestParams(null, postParams, null);
	}	
	
	public static ServerRequestParams createServerRequestParams(String title, String message, String blogId) {		
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair(PARAM_TITLE, title));
		postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
		postParams.add(new BasicNameValuePair(PARAM_BLOG_ID, blogId));
		postParams.add(new BasicNameValuePair(PARAM_WYSIWYG, "0"));
		
		return new ServerRequestParams(null, postParams, null);
	}	
	
	/**
	 * options is dereferenced for every field, so it must not be null; poststarttime and posthash
	 * are copied from it unchanged.
	 */
	public static ServerRequestParams createServerRequestParams(String title, String message, BlogPublishOptions options) {		
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair(PARAM_TITLE, title));
		postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
		postParams.add(new BasicNameValuePair(PARAM_WYSIWYG, "0"));
		postParams.add(new BasicNameValuePair(PARAM_POSTSTARTTIME, Integer.toString(options.getPoststarttime())));
		postParams.add(new BasicNameValuePair(PARAM_POSTHASH, options.getPosthash()));
		
		// Position 0 publishes now, 1 schedules with date and time fields, and 2 saves a draft.
		// Any other position adds no status field, but allowcomments is still sent.
		switch (options.getPublishStatusPos()){
			
			case 0:
				postParams.add(new BasicNameValuePair(PARAM_PUBLISH_STATUS, "publish_now"));
				break;
			case 1:
				postParams.add(new BasicNameValuePair(PARAM_PUBLISH_STATUS, "publish_on"));
				postParams.add(new BasicNameValuePair(String.format(ARRAY_PUBLISH,PARAM_YEAR),Integer.toString(options.getYear())));
				// The month is sent one higher than getMonth() returns, so a stored 0 goes out as
				// publish[month]=1 and 11 as 12; the other date and time parts go out unchanged.
				postParams.add(new BasicNameValuePair(String.format(ARRAY_PUBLISH,PARAM_MONTH),Integer.toString(options.getMonth()+1)));
				postParams.add(new BasicNameValuePair(String.format(ARRAY_PUBLISH,PARAM_DAY),Integer.toString(options.getDay())));
				postParams.add(new BasicNameValuePair(String.format(ARRAY_PUBLISH,PARAM_HOUR),Integer.toString(options.getHour())));
				postParams.add(new BasicNameValuePair(String.format(ARRAY_PUBLISH,PARAM_MINUTE),Integer.toString(options.getMinute())));
				break;
			case 2:
				postParams.add(new BasicNameValuePair(PARAM_PUBLISH_STATUS, "draft"));
				// A draft save sends both status=draft and a draft field with the value Save
				// Draft.
				postParams.add(new BasicNameValuePair(PARAM_DRAFT, "Save Draft"));
				break;
		}
		
		// Sent for every publish position, as 1 when comments are allowed and 0 otherwise.
		postParams.add(new BasicNameValuePair(PARAM_COMMENTS, options.getAllowComments() ? "1":"0"));
		
		return new ServerRequestParams(null, postParams, null);
	}
}
