package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A message left on a user's profile; the message is HTML.
 */
public class VisitorMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared and not thread-safe; rows are only formatted on the main thread.
	 */
	private static final DateFormat dateDf = new SimpleDateFormat("MM/dd/yy hh:mm a");

	private String userid;
	private String username;
	private String avatarurl;
	/**
	 * HTML, while Post holds BBCode, so the two need different rendering.
	 */
	private String message;
	private Date date;

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	/**
	 * "" when the date is unknown.
	 */
	public String getFormattedDate() {
		// Shorter than Post's format: slashes and a two-digit year. hh is 12-hour, so 14:05 prints
		// as 02:05 with the PM marker.
		return date != null ? dateDf.format(date) : "";
	}
}
