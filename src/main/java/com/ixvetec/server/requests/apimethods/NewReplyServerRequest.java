/*
 * Fetches the values a reply form needs for a thread through a GET call to the "newreply_newreply"
 * API method. createServerRequestParams builds the URI parameters for the call, and the two
 * overrides of ServerRequest decide success and turn the returned JSON into a HashInfo.
 * parseOutput requires both "poststarttime" and "posthash" inside "response". The tag flag from
 * "show" and the length limits from "vboptions" are optional. Without both hash fields it returns
 * an UNEXPECTED_SERVER_RESPONSE_ERROR_CODE error instead of a value.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.factories.JsonUtil;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewReplyServerRequest extends ServerRequest<HashInfo>{

    private static final String API_METHOD = "newreply_newreply";
    private static final String PARAM_FORUMPWDMD5 = "forumpwdmd5";
    private static final String PARAM_THREADID = "threadid";
    private static final String JSONFIELD_POSTSTARTTIME = "poststarttime";
    private static final String JSONFIELD_POSTHASH = "posthash";
    private static final String VBOPTIONS_JSON_FIELD = "vboptions";
    private static final String TITLEMAXCHARS_JSON_FIELD = "titlemaxchars";
    private static final String POSTMINCHARS_JSON_FIELD = "postminchars";
    private static final String TAG_OPTION_JSON_FIELD = "tag_option";
    /**
     * These limits are used when "vboptions" is absent or lacks the matching field.
     */
    private static final int DEFAULT_TITLEMAXCHARS = 85;
    private static final int DEFAULT_POSTMINCHARS = 3;
    
    public NewReplyServerRequest() {
        super(API_METHOD, HTTPMethod.GET);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // Only a null code counts as success, so any error code the server sends fails this
        // request.
        return errorCode == null;
    }

    @Override
    protected ServerRequestResponse<HashInfo> parseOutput(JSONObject jsonObject, IHTTPRequest response) throws JSONException {

        JSONObject responseElem = null;
        JSONObject showElem = null;
        JSONObject vboptionsElem = null;
        HashInfo hashInfo = null;
        boolean hashInfoExists = false;
        // isNull is true for both a missing key and a JSON null, and either case skips parsing and
        // falls through to the error result.
        if (!jsonObject.isNull(RESPONSE_JSON_FIELD)) {
            responseElem = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
            // "show" and "vboptions" are looked up on the top-level object, beside "response", not
            // inside it.
            showElem = jsonObject.optJSONObject(SHOW_JSON_FIELD);
            vboptionsElem = jsonObject.optJSONObject(VBOPTIONS_JSON_FIELD);
            if (responseElem != null) {
                // A missing field reads as null, so the null check below rejects it.
                String postStartTime = responseElem.optString(JSONFIELD_POSTSTARTTIME, null);
                String postHash = responseElem.optString(JSONFIELD_POSTHASH, null);
                boolean tagOption = false;
                int titlemaxchars = DEFAULT_TITLEMAXCHARS;
                int postminchars = DEFAULT_POSTMINCHARS;
                if (showElem != null) {
                    // Stays false when "show" is missing.
                    tagOption = JsonUtil.optBoolean(showElem, TAG_OPTION_JSON_FIELD);
                }
                // The site's limits come in "vboptions", falling back to 85 and 3.
                if (vboptionsElem != null) {
                    titlemaxchars = vboptionsElem.optInt(TITLEMAXCHARS_JSON_FIELD,DEFAULT_TITLEMAXCHARS);
                    postminchars = vboptionsElem.optInt(POSTMINCHARS_JSON_FIELD,DEFAULT_POSTMINCHARS);
                }
                // Only these two fields are required; without either, hashInfoExists stays false
                // and an error is returned.
                if (postStartTime != null && postHash != null) {
                    hashInfo = new HashInfo(postStartTime, postHash, tagOption, titlemaxchars, postminchars);
                    hashInfoExists = true;
                }
            }
        }
        
        ServerRequestResponse<HashInfo> serverRequestResponse = null;
        if (hashInfoExists) {
            serverRequestResponse = new ServerRequestResponse<HashInfo>(hashInfo, null);
        } else {
            AppError appError = new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE);
            serverRequestResponse = new ServerRequestResponse<HashInfo>(null, appError);
        }
        return serverRequestResponse;
    }

    
    public static ServerRequestParams createServerRequestParams(String threadId, String forumPassword ){
        final List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
        uriParams.add(new BasicNameValuePair(PARAM_THREADID, threadId));
        // The password is not sent as entered: with user id 42 and password "pw" the parameter
        // carries the MD5 of "42pw". An empty password adds no parameter.
        if (!StringUtils.isEmpty(forumPassword)) {
            uriParams.add(new BasicNameValuePair(PARAM_FORUMPWDMD5, Util.md5(ServicesManager.getAuthenticator().getUserId() + forumPassword)));
        }

        // Only URI parameters are set, matching the GET method chosen in the constructor.
        return new ServerRequestParams(uriParams, null, null);
    }
}
