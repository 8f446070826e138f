/*
 * Sends a private message through a POST to "private_insertpm", with message, title and recipients
 * as form fields. Success depends on the error-code check, which also accepts "pm_messagesent". It
 * also depends on parseOutput, which looks for a preview error list in the response and turns its
 * first message into an AppError.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.model.factories.JsonUtil;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateInsertPMServerRequest extends ServerRequest<Boolean> {
    
    
    private static final String METHOD_NAME = "private_insertpm";
    private static final String PM_MESSAGESENT_SUCCESS_CODE = "pm_messagesent";
    
   
    private static final String RESPONSE_JSON_FIELD = "response";
    private static final String HTML_JSON_FIELD = "HTML";
    private static final String POSTPREVIEW_JSON_FIELD = "postpreview";
    private static final String ERRORLIST_JSON_FIELD = "errorlist";
    private static final String ERRORMESSAGE_JSON_FIELD = "errormessage";

    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_RECIPIENTS = "recipients";
    
    
    public PrivateInsertPMServerRequest() {
        super(METHOD_NAME, HTTPMethod.POST);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // Besides a null code, "pm_messagesent" is accepted as success.
        return errorCode == null || errorCode.equals(PM_MESSAGESENT_SUCCESS_CODE);
    }

    @Override
    protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest response) throws JSONException {
        
        // The error path is response.HTML.postpreview.errorlist; a missing "HTML" or "postpreview"
        // leaves error null and the result true.
        JSONObject html = jsonObject.optJSONObject(RESPONSE_JSON_FIELD).optJSONObject(HTML_JSON_FIELD);
        AppError error = null;
        if (html != null) {
            html = html.optJSONObject(POSTPREVIEW_JSON_FIELD);
            if (html != null) {
                // Only the first list entry is used, and only the first string of its
                // "errormessage" array is passed to AppError.
                List<JSONObject> arrayList = JsonUtil.optJSONArray(html.opt(ERRORLIST_JSON_FIELD));
                if (arrayList.size() > 0) {
                    error = new AppError(arrayList.get(0).optJSONArray(ERRORMESSAGE_JSON_FIELD).getString(0));
                }
            }
        }
        // The Boolean is true exactly when no preview error was found.
        return new ServerRequestResponse<Boolean>(error == null, error);
    }
    
    
    public static ServerRequestParams createPrivateInsertPMRequestParams(String message, String title, String recipients) {

        final List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair(PARAM_MESSAGE, message));
        postParams.add(new BasicNameValuePair(PARAM_TITLE, title));
        // recipients is one string, sent unchanged as a single field.
        postParams.add(new BasicNameValuePair(PARAM_RECIPIENTS, recipients));
        return new ServerRequestParams(null, postParams, null);
    }

}
