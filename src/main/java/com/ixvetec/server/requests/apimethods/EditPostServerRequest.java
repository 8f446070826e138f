/*
 * Fetches the posthash and poststarttime needed to edit a post. It does this with a GET to
 * editpost_editpost, putting the post id in the URI and, for a password-protected forum, also a
 * hash of the user id and forum password. parseOutput builds a HashInfo from the response object,
 * adds the tag option from the show object and the title and post length limits from vboptions,
 * and turns the prefix options into a list of groups. A reply missing the response object,
 * posthash or poststarttime yields an unexpected-server-response AppError instead of content.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ThreadPrefixOptionGroup;
import com.ixvetec.model.beans.ThreadPrefixOptionGroupOption;
import com.ixvetec.model.factories.JsonUtil;
import com.ixvetec.model.factories.ThreadPrefixOptionGroupFactory;
import com.ixvetec.model.factories.ThreadPrefixOptionGroupOptionFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPostServerRequest extends ServerRequest<HashInfo> {

	private static final String JSONFIELD_POSTSTARTTIME = "poststarttime";
	private static final String JSONFIELD_POSTHASH = "posthash";
	private static final String API_METHOD = "editpost_editpost";
	
	private static final String OPTGROUP_LABEL_JSON_FIELD = "optgroup_label";
	private static final String PREFIX_OPTIONS_JSON_FIELD = "prefix_options";
	private static final String VBOPTIONS_JSON_FIELD = "vboptions";
	private static final String TAG_OPTION_JSON_FIELD = "tag_option";
	private static final String TITLEMAXCHARS_JSON_FIELD = "titlemaxchars";
	private static final String POSTMINCHARS_JSON_FIELD = "postminchars";	
	
	private static final String PARAM_POSTID = "postid";
	private static final String PARAM_FORUMPWDMD5 = "forumpwdmd5";

	/**
	 * Limits used when vboptions is absent or lacks titlemaxchars or postminchars.
	 */
	private static final int DEFAULT_TITLEMAXCHARS = 85;
	private static final int DEFAULT_POSTMINCHARS = 3;	
	
	public EditPostServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Only a reply with no error code counts as success; any redirect or other error code is
		// treated as a failure by this request.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<HashInfo> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		ServerRequestResponse<HashInfo> serverRequestResponse = null;
		boolean success = false;
		
		if (!jsonObject.isNull(ServerRequest.RESPONSE_JSON_FIELD)) {
			JSONObject responseJsonObject = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
			// show and vboptions are read from the top-level object, not from inside response;
			// when show is missing, tagOption stays false.
			JSONObject showJsonObject = jsonObject.optJSONObject(SHOW_JSON_FIELD);
			JSONObject vbOptions = jsonObject.optJSONObject(VBOPTIONS_JSON_FIELD);
			
			if (responseJsonObject != null) {
				String postStartTime = responseJsonObject.optString(JSONFIELD_POSTSTARTTIME, null);
				String postHash = responseJsonObject.optString(JSONFIELD_POSTHASH, null);
				boolean tagOption = false;
				int titleMaxChars = DEFAULT_TITLEMAXCHARS;
				int postMinChars = DEFAULT_POSTMINCHARS;
				
				if (showJsonObject != null){
					tagOption = JsonUtil.optBoolean(showJsonObject, TAG_OPTION_JSON_FIELD);
				}
				
				if (vbOptions != null){
					titleMaxChars = vbOptions.optInt(TITLEMAXCHARS_JSON_FIELD,DEFAULT_TITLEMAXCHARS);
					postMinChars = vbOptions.optInt(POSTMINCHARS_JSON_FIELD,DEFAULT_POSTMINCHARS);
				}
				
				// A missing field reads as null, so this check rejects it.
				if (postStartTime != null && postHash != null) {
					HashInfo hashInfo = new HashInfo(postStartTime, postHash,tagOption,titleMaxChars,postMinChars);		
					// Prefix options come in three shapes: an array of groups whose first element
					// has optgroup_label, a flat array of options, or a single option object. Each
					// shape is turned into a list of groups. If the field is null, or is neither
					// an array nor an object, the groups stay unset and getPrefixOptionGroups
					// returns null.
					if (!responseJsonObject.isNull(PREFIX_OPTIONS_JSON_FIELD)){
						JSONArray prefix = responseJsonObject.optJSONArray(PREFIX_OPTIONS_JSON_FIELD);
						if (prefix != null){
							// Only the first element decides the shape; an empty array gives null
							// here and goes down the flat-options branch.
							JSONObject first = prefix.optJSONObject(0);
							if (first != null && !first.isNull(OPTGROUP_LABEL_JSON_FIELD)){
								hashInfo.setPrefixOptionGroups(JsonUtil.optModelObjectList(responseJsonObject.opt(PREFIX_OPTIONS_JSON_FIELD),
										ThreadPrefixOptionGroupFactory.getFactory()));
							}else{
								// Flat options are wrapped in one ThreadPrefixOptionGroup that has
								// no label set.
								ArrayList<ThreadPrefixOptionGroup> groups = new ArrayList<ThreadPrefixOptionGroup>();
								ThreadPrefixOptionGroup group = new ThreadPrefixOptionGroup();
								group.setOptions(JsonUtil.optModelObjectList(responseJsonObject.opt(PREFIX_OPTIONS_JSON_FIELD),
										ThreadPrefixOptionGroupOptionFactory.getFactory()));
								groups.add(group);
								hashInfo.setPrefixOptionGroups(groups);
							}
						}else{
							JSONObject singlePrefix = responseJsonObject.optJSONObject(PREFIX_OPTIONS_JSON_FIELD);
							if (singlePrefix != null){
								ArrayList<ThreadPrefixOptionGroup> groups = new ArrayList<ThreadPrefixOptionGroup>();
								ThreadPrefixOptionGroup group = new ThreadPrefixOptionGroup();
								ArrayList<ThreadPrefixOptionGroupOption> options = new ArrayList<ThreadPrefixOptionGroupOption>();
								options.add(ThreadPrefixOptionGroupOptionFactory.getFactory().create(singlePrefix));
								group.setOptions(options);
								groups.add(group);
								hashInfo.setPrefixOptionGroups(groups);
							}
						}
					}
					serverRequestResponse = new ServerRequestResponse<HashInfo>(hashInfo, null);
					success = true;
				}
			}
		}
		
		// success is set only after a HashInfo is built, so every other path ends here with null
		// content.
		if (!success) {
			AppError appError = new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE);			
			serverRequestResponse = new ServerRequestResponse<HashInfo>(null, appError);	
		}	
		
		return serverRequestResponse;
	}

	public static ServerRequestParams createServerRequestParams(String postId, String forumPass) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_POSTID, postId));
		
		// For user id 42 and password abc, forumpwdmd5 is the MD5 of the string 42abc, with the
		// user id first; an empty password leaves the field out.
		if (!StringUtils.isEmpty(forumPass)) {
			// compute the parameter which must be included in the URI request, and which is used when a user wants to access a password protected forum
			uriParams.add(new BasicNameValuePair(PARAM_FORUMPWDMD5, Util.md5(ServicesManager.getAuthenticator().getUserId() + forumPass)));
		}
		
		// Both values go in the URI because this request is sent as GET; no body is built.
		return new ServerRequestParams(uriParams, null, null);
	}

}
