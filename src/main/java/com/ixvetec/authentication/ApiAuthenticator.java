/*
 * Keeps the API session in volatile fields: the client id and token (also stored in preferences),
 * the site configuration and the logged user. Only the listeners of the api_init, login and logout
 * requests change them. init replaces the token, features and user from the answer. login needs a
 * token, so without one it runs init and then retries itself. logout clears only the user. Each
 * path passes errors and cancels unchanged to the caller's AuthenticatorListener.
 */
package com.ixvetec.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvetec.client.httprequest.AuthenticationInfo;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.ConfigurationInfo;
import com.ixvetec.model.beans.Features;
import com.ixvetec.model.beans.LoginInfo;
import com.ixvetec.model.factories.JsonUtil;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.server.requests.apimethods.LoginServerRequest;
import com.ixvetec.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forum API's authenticator. api_init hands out a client id and token, which are kept in the
 * preferences so a restart keeps the session; logging in ties a user to that token on the server,
 * and a later api_init names the user again (userinfo).
 */
public class ApiAuthenticator implements IAuthenticator {

	/**
	 * Renaming the file or either key loses the stored session, and the next init would start
	 * anew.
	 */
	private static final String PREFERENCES_NAME = "authentication";
	private static final String CLIENT_ID_PREFERENCE = "client_id";
	private static final String ACCESS_TOKEN_PREFERENCE = "access_token";

	private static final String APICLIENTID_JSON_FIELD = "apiclientid";
	private static final String APIACCESSTOKEN_JSON_FIELD = "apiaccesstoken";
	private static final String FEATURES_JSON_FIELD = "features";
	private static final String USERINFO_JSON_FIELD = "userinfo";
	private static final String USERID_JSON_FIELD = "userid";
	private static final String USERNAME_JSON_FIELD = "username";
	/** The guest's user id. */
	private static final String ANONYMOUS_USER_ID = "0";

	private final SharedPreferences preferences;
	// read by the request workers, written on the main thread
	private volatile AuthenticationInfo authenticationInfo;
	private volatile ConfigurationInfo configurationInfo;
	private volatile String userId;
	private volatile String username;

	public ApiAuthenticator(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String clientId = preferences.getString(CLIENT_ID_PREFERENCE, null);
		String accessToken = preferences.getString(ACCESS_TOKEN_PREFERENCE, null);
		// Both values must be stored; with only one, authenticationInfo stays null and the next
		// login runs api_init first.
		if (clientId != null && accessToken != null) {
			authenticationInfo = new AuthenticationInfo(clientId, accessToken);
		}
	}

	@Override
	public boolean isUserLogged() {
		// The logged state rests only on userId, which setUser clears for guests and after logout.
		return userId != null;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public ConfigurationInfo getConfigurationInfo() {
		return configurationInfo;
	}

	@Override
	public AuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}

	@Override
	public void init(AuthenticatorListener listener) {
		// A new request per call, so a retry from the caller sends api_init again.
		ApiInitServerRequest request = new ApiInitServerRequest();
		request.setServerRequestListener(createInitListener(listener));
		request.asyncExecute();
	}

	/**
	 * Sends the md5 of the password with the current client id and token, which then carry the
	 * user's session. Without a token yet, api_init runs first.
	 */
	@Override
	public void login(final String user, final String password, final AuthenticatorListener listener) {
		// A local copy, so the token sent with the login is the same one saved on success, even if
		// init replaces the field in the meantime.
		final AuthenticationInfo loginAuthenticationInfo = authenticationInfo;
		if (loginAuthenticationInfo == null) {
			// A successful init always leaves a non-null token (parseOutput rejects empty values),
			// so the retried login goes on to send the request instead of looping.
			init(createLoginAfterInitListener(user, password, listener));
			return;
		}
		// The plain password is not sent; only its md5 is put in the params.
		ServerRequestParams params = LoginServerRequest.createServerRequestParams(user, Util.md5(password));
		LoginServerRequest.addExtraAuthenticationInfo(params, loginAuthenticationInfo);
		LoginServerRequest request = new LoginServerRequest();
		request.setServerRequestParams(params);
		request.setServerRequestListener(createLoginListener(user, loginAuthenticationInfo, listener));
		request.asyncExecute();
	}

	/**
	 * Ends the server session (login_logout); the token stays, now anonymous.
	 */
	@Override
	public void logout(AuthenticatorListener listener) {
		LogoutServerRequest request = new LogoutServerRequest();
		request.setServerRequestListener(createLogoutListener(listener));
		request.asyncExecute();
	}

	private void setAuthenticationInfo(AuthenticationInfo info) {
		// The field is set first so requests see the token at once; apply writes the preferences
		// in the background.
		authenticationInfo = info;
		preferences.edit().putString(CLIENT_ID_PREFERENCE, info.getClientId())
				.putString(ACCESS_TOKEN_PREFERENCE, info.getAccessToken()).apply();
	}

	private void setUser(String userId, String username) {
		this.userId = userId;
		this.username = username;
	}

	private void onInit(JSONObject json) {
		// parseOutput has already rejected empty ids and tokens, so both values here are
		// non-empty.
		setAuthenticationInfo(new AuthenticationInfo(json.optString(APICLIENTID_JSON_FIELD), json.optString(APIACCESSTOKEN_JSON_FIELD)));
		ConfigurationInfo configuration = new ConfigurationInfo();
		configuration.setFeatures(createFeatures(json.optJSONObject(FEATURES_JSON_FIELD)));
		// Assigned only after the features are set, so readers of the volatile field never see a
		// configuration without them.
		configurationInfo = configuration;

		JSONObject userInfo = json.optJSONObject(USERINFO_JSON_FIELD);
		// A missing userinfo or userid gives null; for example userid "0" means a guest, while
		// "42" logs in user 42 with the name from userinfo, which may be null.
		String id = userInfo != null ? userInfo.optString(USERID_JSON_FIELD, null) : null;
		if (StringUtils.isEmpty(id) || ANONYMOUS_USER_ID.equals(id)) {
			setUser(null, null);
		} else {
			setUser(id, userInfo.optString(USERNAME_JSON_FIELD, null));
		}
	}

	/**
	 * When features is missing, the Features object is returned as constructed, with no flag set
	 * from the answer.
	 */
	private static Features createFeatures(JSONObject json) {
		Features features = new Features();
		if (json != null) {
			features.setMultitypesearch(JsonUtil.optBoolean(json, "multitypesearch"));
			features.setVisitor_trackingenabled(JsonUtil.optBoolean(json, "visitor_trackingenabled"));
			features.setSearchesenabled(JsonUtil.optBoolean(json, "searchesenabled"));
			features.setPmsenabled(JsonUtil.optBoolean(json, "pmsenabled"));
			features.setGroupsenabled(JsonUtil.optBoolean(json, "groupsenabled"));
			features.setFriendsenabled(JsonUtil.optBoolean(json, "friendsenabled"));
			features.setCmsenabled(JsonUtil.optBoolean(json, "cmsenabled"));
			features.setBlogenabled(JsonUtil.optBoolean(json, "blogenabled"));
			features.setAlbumsenabled(JsonUtil.optBoolean(json, "albumsenabled"));
			features.setVisitor_messagingenabled(JsonUtil.optBoolean(json, "visitor_messagingenabled"));
			features.setTaggingenabled(JsonUtil.optBoolean(json, "taggingenabled"));
		}
		return features;
	}

	private IServerRequest.ServerRequestListener<JSONObject> createInitListener(final AuthenticatorListener listener) {
		return new IServerRequest.ServerRequestListener<JSONObject>() {
			@Override
			public void onServerRequestSuccess(JSONObject json) {
				// The state is updated before the caller is told, so onSuccess already sees the
				// new token, features and user.
				onInit(json);
				listener.onSuccess();
			}

			@Override
			public void onServerRequestError(AppError error) {
				listener.onError(error);
			}

			@Override
			public void onServerRequestCanceled() {
				listener.onCanceled();
			}
		};
	}

	private AuthenticatorListener createLoginAfterInitListener(final String user, final String password,
			final AuthenticatorListener listener) {
		return new AuthenticatorListener() {
			@Override
			public void onSuccess() {
				// The same user, password and caller listener are reused, now with the token
				// api_init just saved.
				login(user, password, listener);
			}

			@Override
			public void onError(AppError error) {
				listener.onError(error);
			}

			@Override
			public void onCanceled() {
				listener.onCanceled();
			}
		};
	}

	private IServerRequest.ServerRequestListener<LoginInfo> createLoginListener(final String user,
			final AuthenticationInfo loginAuthenticationInfo, final AuthenticatorListener listener) {
		return new IServerRequest.ServerRequestListener<LoginInfo>() {
			@Override
			public void onServerRequestSuccess(LoginInfo loginInfo) {
				// An answer without an identifier counts as a failure, and the token and user stay
				// as they were.
				if (loginInfo == null || StringUtils.isEmpty(loginInfo.getIdentifier())) {
					listener.onError(new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
					return;
				}
				// the token the login was sent with is the one holding the session
				setAuthenticationInfo(loginAuthenticationInfo);
				// The stored name is the one typed at login, not one taken from the answer.
				setUser(loginInfo.getIdentifier(), user);
				listener.onSuccess();
			}

			@Override
			public void onServerRequestError(AppError error) {
				listener.onError(error);
			}

			@Override
			public void onServerRequestCanceled() {
				listener.onCanceled();
			}
		};
	}

	private IServerRequest.ServerRequestListener<Boolean> createLogoutListener(final AuthenticatorListener listener) {
		return new IServerRequest.ServerRequestListener<Boolean>() {
			@Override
			public void onServerRequestSuccess(Boolean success) {
				// Only the user is cleared; the token and configuration stay for anonymous use.
				setUser(null, null);
				listener.onSuccess();
			}

			@Override
			public void onServerRequestError(AppError error) {
				listener.onError(error);
			}

			@Override
			public void onServerRequestCanceled() {
				listener.onCanceled();
			}
		};
	}

	/**
	 * api_init: answers apiclientid, apiaccesstoken, features and, for a logged session, userinfo.
	 */
	private static class ApiInitServerRequest extends ServerRequest<JSONObject> {

		private static final String API_METHOD = "api_init";

		ApiInitServerRequest() {
			// the app cannot work without it, so it goes first
			super(API_METHOD, HTTPMethod.GET, 1, true, false, URGENT_PRIORITY, DEFAULT_TIMEOUT_SECONDS);
		}

		@Override
		protected boolean isSuccessErrorCode(String errorCode) {
			// api_init succeeds only when the answer carries no error code at all.
			return errorCode == null;
		}

		@Override
		protected ServerRequestResponse<JSONObject> parseOutput(JSONObject json, IHTTPRequest httpRequest) throws JSONException {
			// Both fields are checked here, so onInit can store them without checking again.
			if (StringUtils.isEmpty(json.optString(APICLIENTID_JSON_FIELD)) || StringUtils.isEmpty(json.optString(APIACCESSTOKEN_JSON_FIELD))) {
				return new ServerRequestResponse<JSONObject>(null, new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
			}
			return new ServerRequestResponse<JSONObject>(json, null);
		}
	}

	/**
	 * login_logout: answers the code cookieclear, or none.
	 */
	private static class LogoutServerRequest extends ServerRequest<Boolean> {

		private static final String API_METHOD = "login_logout";
		private static final String COOKIECLEAR_CODE = "cookieclear";

		LogoutServerRequest() {
			super(API_METHOD, HTTPMethod.POST, 0, true, false, URGENT_PRIORITY, DEFAULT_TIMEOUT_SECONDS);
		}

		@Override
		protected boolean isSuccessErrorCode(String errorCode) {
			// cookieclear is also a success; any other code makes the logout fail, and the user
			// stays set.
			return errorCode == null || COOKIECLEAR_CODE.equals(errorCode);
		}
	}
}
