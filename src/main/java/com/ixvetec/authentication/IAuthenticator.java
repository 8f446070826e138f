package com.ixvetec.authentication;

import com.ixvetec.client.httprequest.AuthenticationInfo;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.ConfigurationInfo;

/**
 * The user's session with the forum API: the client id and token every call carries, who is
 * logged in, and the site configuration.
 */
public interface IAuthenticator {

	/**
	 * Receives the end of init, login or logout, on the main thread.
	 */
	interface AuthenticatorListener {
		void onSuccess();

		void onError(AppError error);

		void onCanceled();
	}

	/**
	 * True while a user id is set, that is, when getUserId() is not null.
	 */
	boolean isUserLogged();

	/** The logged user's id, or null when anonymous. */
	String getUserId();

	/** The logged user's name, or null when anonymous. */
	String getUsername();

	/** The site configuration, or null until init has succeeded. */
	ConfigurationInfo getConfigurationInfo();

	/** The client id and token sent with every call, or null before the first init. */
	AuthenticationInfo getAuthenticationInfo();

	/** Runs api_init: gets (or keeps) the client id and token, the features and the logged user. */
	void init(AuthenticatorListener listener);

	/**
	 * The listener receives the result; without a token yet, api_init runs first.
	 */
	void login(String user, String password, AuthenticatorListener listener);

	/**
	 * Ends the user's session; the client id and token are kept.
	 */
	void logout(AuthenticatorListener listener);
}
