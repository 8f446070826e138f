/*
 * Removes a forum or thread subscription with a GET request. The static builder adds an optional
 * forum password hash and at most one id, with the forum id taking priority. The only result is
 * Boolean true, reached when the server answers with one of two redirect codes.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveSubscriptionServerRequest extends ServerRequest<Boolean> {

    private static final String API_METHOD = "subscription_removesubscription";

    private static final String PARAM_FORUMPWDMD5 = "forumpwdmd5";
    private static final String PARAM_FORUM_ID = "forumid";
    private static final String PARAM_THREAD_ID = "threadid";

    private static final String REDIRECT_SUBSREMOVE_THREAD = "redirect_subsremove_thread";
    private static final String REDIRECT_SUBSREMOVE_FORUM = "redirect_subsremove_forum";

    public RemoveSubscriptionServerRequest() {
        super(API_METHOD, HTTPMethod.GET);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // Only the two redirect codes count as success. Calling equals on the constants means a
        // null code simply returns false.
        return REDIRECT_SUBSREMOVE_THREAD.equals(errorCode) || REDIRECT_SUBSREMOVE_FORUM.equals(errorCode);

    }

    @Override
    protected ServerRequestResponse<Boolean> parseOutput(JSONObject data, IHTTPRequest request) throws JSONException {
        // The reply data is not read; reaching this point yields true with no error.
        return new ServerRequestResponse<Boolean>(true, null);
    }

    public static ServerRequestParams createServerRequestParams(String forumId, String threadId, String forumPass) {

        List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();

        // The hash is the MD5 of the current user's id concatenated with the forum password, so it
        // depends on who the authenticator reports as logged in. It is skipped when StringUtils
        // reports the password empty.
        if (!StringUtils.isEmpty(forumPass)) {
            // forumpwdmd5
            uriParams.add(new BasicNameValuePair(PARAM_FORUMPWDMD5, Util.md5(ServicesManager.getAuthenticator().getUserId() + forumPass)));
        }

        // forumId wins when both ids are given. When both are null, no id is added.
        if (forumId != null) {
            uriParams.add(new BasicNameValuePair(PARAM_FORUM_ID, forumId));
        } else if (threadId != null) {
            uriParams.add(new BasicNameValuePair(PARAM_THREAD_ID, threadId));
        }

        // The parameters go in the first slot of ServerRequestParams; the other two are null.
        return new ServerRequestParams(uriParams, null, null);
    }

}
