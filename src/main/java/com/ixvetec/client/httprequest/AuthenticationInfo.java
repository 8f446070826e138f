package com.ixvetec.client.httprequest;

import java.io.Serializable;

/**
 * The API client id and access token that every call carries (api_c and api_s).
 */
public class AuthenticationInfo implements Serializable {

	/**
	 * Keep this value; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 2143706871364517211L;
	private final String clientId;
	private final String accessToken;

	public AuthenticationInfo(String clientId, String accessToken) {
		this.clientId = clientId;
		this.accessToken = accessToken;
	}

	public String getClientId() {
		return clientId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
