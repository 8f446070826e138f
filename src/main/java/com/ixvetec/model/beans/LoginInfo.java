package com.ixvetec.model.beans;

/**
 * The login answer's session: the user id and the session hash.
 */
public class LoginInfo {

	private String identifier;
	/**
	 * The session hash can only be set here; only identifier is read back.
	 */
	private String session;

	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setSession(String session) {
		this.session = session;
	}
}
