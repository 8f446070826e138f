/*
 * Builds the parameters for registering a new member and turns the server's JSON reply into a
 * RegisterAddMemberResponse. The static builder repeats the email and the MD5 password hash under
 * their confirm keys and adds the birth date as decimal strings. It then encodes each custom
 * profile field according to its type. The request object decides which server codes count as
 * success and hands the reply data to the response factory.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.model.beans.CustomProfileField;
import com.ixvetec.model.beans.RegisterAddMemberResponse;
import com.ixvetec.model.factories.RegisterAddMemberResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAddMemberServerRequest extends ServerRequest<RegisterAddMemberResponse> {

    private static final String METHOD_NAME = "register_addmember";

    private static final String PARAM_AGREE = "agree";
    private static final String PARAM_AGREE_VALUE = "1";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_EMAILCONFIRM = "emailconfirm";
    private static final String PARAM_PASSWORD_MD5 = "password_md5";
    private static final String PARAM_PASSWORDCONFIRM_MD5 = "passwordconfirm_md5";

    private static final String PARAM_MONTH = "month";
    private static final String PARAM_DAY = "day";
    private static final String PARAM_YEAR = "year";
    private static final String PARAM_USERFIELD = "userfield[%s]";

    private static final String REGISTRATION_COMPLETE_SUCCESS_CODE = "registration_complete";
    private static final String MODERATEUSER_SUCCESS_CODE = "moderateuser";
    private static final String REGISTEREMAIL_SUCCESS_CODE = "registeremail";

    public RegisterAddMemberServerRequest() {
        super(METHOD_NAME, HTTPMethod.POST);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // A null code counts as success, and so do the three listed codes. The null check comes
        // first, so equals is never called on null. Any other code returns false.
        return errorCode == null || errorCode.equals(REGISTRATION_COMPLETE_SUCCESS_CODE)
                || errorCode.equals(MODERATEUSER_SUCCESS_CODE) || errorCode.equals(REGISTEREMAIL_SUCCESS_CODE);

    }

    @Override
    protected ServerRequestResponse<RegisterAddMemberResponse> parseOutput(JSONObject data, IHTTPRequest request) throws JSONException {
        // The factory result is paired with a null error. A JSONException thrown by the factory
        // propagates to the caller.
        return new ServerRequestResponse<RegisterAddMemberResponse>(
                RegisterAddMemberResponseFactory.getFactory().create(data), null);
    }

    public static ServerRequestParams createRegisterAddMemberRequestParams(String username, String email, String password, int birthMonth,
            int birthDay, int birthYear, List<CustomProfileField> fieldData) {
        // fieldData may be null, which adds no userfield pairs. Each field's getType must not be
        // null, because equals is called on it.
        List<BasicNameValuePair> urlParams = new ArrayList<BasicNameValuePair>();
        // agree
        urlParams.add(new BasicNameValuePair(PARAM_AGREE, PARAM_AGREE_VALUE));
        // username
        urlParams.add(new BasicNameValuePair(PARAM_USERNAME, username));
        // email
        urlParams.add(new BasicNameValuePair(PARAM_EMAIL, email));
        // The same email goes under both keys, so the confirmation always matches.
        urlParams.add(new BasicNameValuePair(PARAM_EMAILCONFIRM, email));
        // password
        String md5pass = Util.md5(password);
        urlParams.add(new BasicNameValuePair(PARAM_PASSWORD_MD5, md5pass));
        urlParams.add(new BasicNameValuePair(PARAM_PASSWORDCONFIRM_MD5, md5pass));
        // birthday date
        urlParams.add(new BasicNameValuePair(PARAM_MONTH, Integer.toString(birthMonth)));
        urlParams.add(new BasicNameValuePair(PARAM_DAY, Integer.toString(birthDay)));
        urlParams.add(new BasicNameValuePair(PARAM_YEAR, Integer.toString(birthYear)));
        // user fields
        if (fieldData != null) {
            for (CustomProfileField field : fieldData) {
                // Text-like fields send their current value under the formatted key. For example,
                // profile field name "field5" gives the key "userfield[field5]".
                if (field.getType().equals("input") || field.getType().equals("textarea")) {
                    urlParams.add(new BasicNameValuePair(String.format(PARAM_USERFIELD, field.getProfilefieldname()), field.getCurrentvalue()));
                } else if (field.getType().equals("select") || field.getType().equals("radio")) {
                    // One pair is added per selected option, keyed by the option's integer key. If
                    // several options are marked selected, the same key repeats. If none is
                    // selected, no pair is added.
                    for (CustomProfileField.OptionData d : field.getOptions()) {
                        if (d.isSelected()) {
                            urlParams.add(new BasicNameValuePair(String.format(PARAM_USERFIELD, field.getProfilefieldname()),
                                    Integer.toString(d.getKey())));
                        }
                    }
                } else if (field.getType().equals("select_multiple") || field.getType().equals("checkbox")) {
                    for (CustomProfileField.OptionData d : field.getOptions()) {
                        if (d.isSelected()) {
                            // "[]" is appended before formatting, giving keys such as
                            // "userfield[field7][]" with one pair per selected option. Field types
                            // not matched by any branch add nothing.
                            urlParams.add(new BasicNameValuePair(String.format(PARAM_USERFIELD + "[]", field.getProfilefieldname()),
                                    Integer.toString(d.getKey())));
                        }
                    }
                }
            }
        }

        // Only the second slot of ServerRequestParams is filled; the first and third are null.
        return new ServerRequestParams(null, urlParams, null);
    }
}
