package com.ixvetec.model.beans;

/**
 * The outcome of a registration: the server's code, "registration_complete", "moderateuser"
 * (awaits approval) or "registeremail" (awaits e-mail confirmation).
 */
public class RegisterAddMemberResponse {

	/**
	 * Holds the code exactly as the server sends it; nothing limits it to those three.
	 */
	private String status;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
