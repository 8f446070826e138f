package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * One line of the user's notifications, e.g. "Unread private messages" with its count; the type
 * ("pm", "visitormessage", "friendrequest"...) says what it is about.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phrase;
	/**
	 * How many items this line counts; 0 when the answer leaves it out, since the factory reads it
	 * with optInt.
	 */
	private int total;
	private String type;

	public String getPhrase() {
		return phrase;
	}
	public void setPhrase(String phrase) {
		this.phrase = phrase;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
