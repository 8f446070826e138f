/*
 * Holds one forum post as read from the API, for showing in a thread's post list. Plain getters
 * and setters carry the user and message fields. The post date is stored as a Date and comes back
 * out only as display text through getFormattedPostDate.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A post of a thread; the message is BBCode.
 */
public class Post implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared and not thread-safe; rows are only formatted on the main thread.
	 */
	private static final DateFormat dateDf = new SimpleDateFormat("MM-dd-yyyy hh:mm a");

	private String userid;
	private String username;
	private String usertitle;
	private String avatarurl;
	private String title;
	private String message;
	private Date postDate;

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
	public String getUsertitle() {
		return usertitle;
	}
	public void setUsertitle(String usertitle) {
		this.usertitle = usertitle;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * There is no getter for the raw Date, so callers read the date only as formatted text.
	 */
	public void setPostDate(Date postDate) {
		this.postDate = postDate;
	}
	/**
	 * "" when the date is unknown.
	 */
	public String getFormattedPostDate() {
		// The pattern gives a two-digit month-day-year and a 12-hour time with an AM/PM marker, in
		// the default locale and time zone; a null date skips the formatter entirely.
		return postDate != null ? dateDf.format(postDate) : "";
	}
}
