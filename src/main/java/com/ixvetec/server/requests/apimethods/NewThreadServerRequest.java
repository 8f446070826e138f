/*
 * Fetches the values a new-thread form needs for a forum through a GET call to
 * "newthread_newthread", and also reads thread prefix choices. createServerRequestParams puts the
 * forum id into the URI, plus an MD5 of user id and forum password when a password is given.
 * parseOutput builds a HashInfo once "poststarttime" and "posthash" are both present in
 * "response". It then attaches prefix option groups read from "response.prefix_options", which may
 * be an array of labelled groups, an array of plain options or a single option object. Each of the
 * three shapes ends as a list of ThreadPrefixOptionGroup, so callers see one form.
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

public class NewThreadServerRequest extends ServerRequest<HashInfo>{

    private static final String API_METHOD = "newthread_newthread";
    private static final String PARAM_FORUMPWDMD5 = "forumpwdmd5";
    private static final String PARAM_FORUMID = "forumid";
    private static final String JSONFIELD_POSTSTARTTIME = "poststarttime";
    private static final String JSONFIELD_POSTHASH = "posthash";
    private static final String VBOPTIONS_JSON_FIELD = "vboptions";
    private static final String TITLEMAXCHARS_JSON_FIELD = "titlemaxchars";
    private static final String POSTMINCHARS_JSON_FIELD = "postminchars";
    private static final String TAG_OPTION_JSON_FIELD = "tag_option";
    private static final String PREFIX_OPTIONS_JSON_FIELD = "prefix_options";
    private static final String OPTGROUP_LABEL_JSON_FIELD = "optgroup_label";
    private static final int DEFAULT_TITLEMAXCHARS = 85;
    /**
     * These defaults are used when "vboptions" is missing or lacks the field.
     */
    private static final int DEFAULT_POSTMINCHARS = 3;

    public NewThreadServerRequest() {
        super(API_METHOD, HTTPMethod.GET);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // Any non-null error code from the server counts as failure.
        return errorCode == null;
    }

    @Override
    protected ServerRequestResponse<HashInfo> parseOutput(JSONObject jsonObject, IHTTPRequest response) throws JSONException {
        
        JSONObject responseElem = null;
        JSONObject showElem = null;
        JSONObject vboptionsElem = null;
        HashInfo hashInfo = null;
        boolean hashInfoExists = false;
        // A missing or null "response" skips all parsing and leads to the error result below.
        if (!jsonObject.isNull(RESPONSE_JSON_FIELD)) {
            responseElem = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
            // These sections sit on the top-level object next to "response", not inside it.
            showElem = jsonObject.optJSONObject(SHOW_JSON_FIELD);
            vboptionsElem = jsonObject.optJSONObject(VBOPTIONS_JSON_FIELD);
            if (responseElem != null) {
                String postStartTime = responseElem.optString(JSONFIELD_POSTSTARTTIME, null);
                String postHash = responseElem.optString(JSONFIELD_POSTHASH, null);
                boolean tagOption = false;
                int titlemaxchars = DEFAULT_TITLEMAXCHARS;
                int postminchars = DEFAULT_POSTMINCHARS;
                if (showElem != null) {
                    // Without "show" the tag option stays false.
                    tagOption = JsonUtil.optBoolean(showElem, TAG_OPTION_JSON_FIELD);
                }
                // Both limits are read from "vboptions", with defaults 85 and 3.
                if (vboptionsElem != null) {
                    titlemaxchars = vboptionsElem.optInt(TITLEMAXCHARS_JSON_FIELD,DEFAULT_TITLEMAXCHARS);
                    postminchars = vboptionsElem.optInt(POSTMINCHARS_JSON_FIELD,DEFAULT_POSTMINCHARS);
                }
                if (postStartTime != null && postHash != null) {
                    hashInfo = new HashInfo(postStartTime, postHash, tagOption, titlemaxchars, postminchars);                        
                    // Prefix options are optional; when the key is absent or null, no prefix
                    // groups are set and the request still succeeds.
                    if (!responseElem.isNull(PREFIX_OPTIONS_JSON_FIELD)) {
                        JSONArray ar_prefixOptionArray = responseElem.optJSONArray(PREFIX_OPTIONS_JSON_FIELD);
                        if (ar_prefixOptionArray != null) {
                            // Only the first element is inspected to pick the shape: if it has
                            // "optgroup_label" the whole array is read as groups, otherwise as
                            // options. An empty array gives no first object and so takes the
                            // flat-option branch.
                            JSONObject labelTest = ar_prefixOptionArray.optJSONObject(0);
                            if (labelTest != null && !labelTest.isNull(OPTGROUP_LABEL_JSON_FIELD)) {
                                // In the labelled case each array element is parsed by the group
                                // factory.
                                List<ThreadPrefixOptionGroup> prefixOptionGroups = JsonUtil.optModelObjectList(responseElem.opt(PREFIX_OPTIONS_JSON_FIELD), ThreadPrefixOptionGroupFactory.getFactory());
                                hashInfo.setPrefixOptionGroups(prefixOptionGroups);
                            } else {
                                // In the flat case the options are wrapped in one group built with
                                // the no-argument constructor, so callers still receive a list of
                                // groups. For example, an array of three option objects yields one
                                // group holding three options.
                                List<ThreadPrefixOptionGroup> prefixOptionGroups = new ArrayList<ThreadPrefixOptionGroup>();
                                ThreadPrefixOptionGroup prefixOptionGroup = new ThreadPrefixOptionGroup();
                                List<ThreadPrefixOptionGroupOption> prefixOptionList = JsonUtil.optModelObjectList(responseElem.opt(PREFIX_OPTIONS_JSON_FIELD), ThreadPrefixOptionGroupOptionFactory.getFactory());
                                prefixOptionGroup.setOptions(prefixOptionList);
                                prefixOptionGroups.add(prefixOptionGroup);
                                hashInfo.setPrefixOptionGroups(prefixOptionGroups);
                            }
                        } else {
                            // When prefix_options is not an array, a lone JSON object is treated
                            // as one option. Any other value, such as a string, leaves the prefix
                            // groups unset.
                            JSONObject prefixOptionJsonObj = responseElem.optJSONObject(PREFIX_OPTIONS_JSON_FIELD);
                            if(prefixOptionJsonObj != null) {
                                List<ThreadPrefixOptionGroup> prefixOptionGroups = new ArrayList<ThreadPrefixOptionGroup>();
                                ThreadPrefixOptionGroup prefixOptionGroup = new ThreadPrefixOptionGroup();
                                List<ThreadPrefixOptionGroupOption> prefixOptionList = new ArrayList<ThreadPrefixOptionGroupOption>();
                                ThreadPrefixOptionGroupOption prefixOption = ThreadPrefixOptionGroupOptionFactory.getFactory().create(prefixOptionJsonObj);
                                prefixOptionList.add(prefixOption);
                                prefixOptionGroup.setOptions(prefixOptionList);
                                prefixOptionGroups.add(prefixOptionGroup);
                                hashInfo.setPrefixOptionGroups(prefixOptionGroups);
                            }
                        }
                    }
                    // This is set whether or not prefix options were found; only the two hash
                    // fields decide success.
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

    
    public static ServerRequestParams createServerRequestParams(String forumId, String forumPassword ){
        final List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
        // forumId is added unconditionally; only the password parameter is optional.
        uriParams.add(new BasicNameValuePair(PARAM_FORUMID, forumId));
        if (!StringUtils.isEmpty(forumPassword)) {
            // With user id 42 and password "pw", the parameter carries the MD5 of "42pw"; an empty
            // password adds nothing.
            uriParams.add(new BasicNameValuePair(PARAM_FORUMPWDMD5, Util.md5(ServicesManager.getAuthenticator().getUserId() + forumPassword)));
        }

        // Only URI parameters are set, as the call is a GET.
        return new ServerRequestParams(uriParams, null, null);
    }
}
