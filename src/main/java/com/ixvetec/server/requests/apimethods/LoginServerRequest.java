/*
 * Logs a user in with a POST to login_login, sending the user name, an MD5 password in UTF form
 * and cookieuser=true. The reply's session object supplies the user id and session hash, which go
 * into a LoginInfo. Only the login redirect code counts as success. Callers can attach an
 * AuthenticationInfo to the params through addExtraAuthenticationInfo before execution, and
 * getAuthenticationInfo then prefers it over the one ServerRequest would supply.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.AuthenticationInfo;
import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.LoginInfo;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginServerRequest extends ServerRequest<LoginInfo> {

	public static String LOGIN_API_METHOD = "login_login";

	public static String USER_NAME_PARAMETER = "vb_login_username";

	public static String MD5_PASSWORD_UTF_PARAMETER = "vb_login_md5password_utf";

	public static String COOKIE_USER_PARAMETER = "cookieuser";

	public static String COOKIE_USER_VALUE = "true";

	public static String SESSION_JSON_FIELD = "session";

	public static String USER_ID_JSON_FIELD = "userid";

	private static final String DBSESSIONHASH_JSON_FIELD = "dbsessionhash";
	
	public static ServerRequestParams createServerRequestParams(
			String userName, String md5PasswordUtf) {
		// post parameters
		ArrayList<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();

		postParameters.add(new BasicNameValuePair(USER_NAME_PARAMETER,
				userName));
		postParameters.add(new BasicNameValuePair(
				MD5_PASSWORD_UTF_PARAMETER, md5PasswordUtf));
		postParameters.add(new BasicNameValuePair(COOKIE_USER_PARAMETER,
				COOKIE_USER_VALUE));

		return new ServerRequestParams(null, postParameters, null);
	}
	
	public static String AUTHENTICATION_INFO_EXTRA="AuthenticationInfo";
	
	/**
	 * Replaces the params' whole extra data map with a new one that holds only this entry, so any
	 * extra data set earlier is dropped. Call it after createServerRequestParams and before
	 * execution.
	 */
	public static void addExtraAuthenticationInfo(ServerRequestParams requestParams, AuthenticationInfo authenticationInfo){
		Map<String,Object> extraData = new HashMap<String,Object>();
		extraData.put(AUTHENTICATION_INFO_EXTRA, authenticationInfo);
		requestParams.setExtraData(extraData);
	}
	
	public LoginServerRequest() {
		super(LOGIN_API_METHOD, HTTPMethod.POST, 0, true, false,
				ServerRequest.URGENT_PRIORITY, 10);
	}

	@Override
	protected ServerRequestResponse<LoginInfo> parseOutput(
			JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		LoginInfo info = new LoginInfo();
		AppError error = null;
		
		// With no session object, the LoginInfo is returned with identifier and session unset, and
		// with no error.
		JSONObject sessionJsonObject = jsonObject
				.optJSONObject(SESSION_JSON_FIELD);
		if (sessionJsonObject != null) {
			info.setIdentifier(sessionJsonObject.optString(USER_ID_JSON_FIELD, null));
			info.setSession(sessionJsonObject.optString(DBSESSIONHASH_JSON_FIELD, null));				
		}
		
		return new ServerRequestResponse<LoginInfo>(info, error);
	}

	protected boolean isSuccessErrorCode(String errorCode) {
		// Uses case-sensitive equals, and a null code is not a success here, unlike requests that
		// accept null.
		return ErrorCodes.REDIRECT_LOGIN_ERROR_CODE.equals(errorCode);
	}
	
	protected AuthenticationInfo getAuthenticationInfo(ServerRequestParams serverRequestParams){
		AuthenticationInfo authenticationInfo = null;
		
		Map<String, Object> extraData = serverRequestParams.getExtraData();
		if (extraData != null) {
			// A value under this key that is not an AuthenticationInfo throws ClassCastException.
			authenticationInfo = (AuthenticationInfo) extraData.get(AUTHENTICATION_INFO_EXTRA); 
		}
		
		// Falls back to the inherited lookup when no extra data or no entry was supplied.
		if (authenticationInfo == null) {
			authenticationInfo = super.getAuthenticationInfo(serverRequestParams);
		}
		
		return authenticationInfo;
	}
	
}
