/*
 * Holds one comment's author, text and date, and formats the date with a 12-hour pattern and a
 * two-digit year. The result is cached in formattedDate until setDate clears it.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Comment implements Serializable {

	private static final long serialVersionUID = -5766464025117190051L;

	/**
	 * The hh and a parts give a 12-hour clock with an AM/PM marker, and yy gives a two-digit year.
	 */
	private static final String DATE_FORMAT_PATTERN = "MM/dd/yy hh:mm a";
	/**
	 * A single static formatter shared by every comment; SimpleDateFormat isn't thread-safe, so it
	 * is used under its own lock.
	 */
	private static final DateFormat dateDf = new SimpleDateFormat(DATE_FORMAT_PATTERN);
	
	private String avatarurl;
	private String blogtextid;
	private int checkbox_value;
	private String message_plain;
	private Date date;
	private String userid;
	private String username;
	
	/**
	 * Cached result of getFormattedDate; null means not formatted yet.
	 */
	private String formattedDate;	
	
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getBlogtextid() {
		return blogtextid;
	}
	public void setBlogtextid(String blogtextid) {
		this.blogtextid = blogtextid;
	}
	public int getCheckbox_value() {
		return checkbox_value;
	}
	public void setCheckbox_value(int checkbox_value) {
		this.checkbox_value = checkbox_value;
	}
	public String getMessage_plain() {
		return message_plain;
	}
	public void setMessage_plain(String message_plain) {
		this.message_plain = message_plain;
	}
	public Date getDate() {
		return date;
	}
	/**
	 * Clears the cached formattedDate, so the new date is shown.
	 */
	public void setDate(Date date) {
		this.date = date;
		this.formattedDate = null;
	}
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
	
	public String getFormattedDate() {
		// Only the format call runs under the formatter's lock; a null date is cached as "", so ""
		// is returned until setDate resets the cache.
		if (formattedDate == null) {
			Date postDate = getDate();
			if(postDate != null){
				synchronized (dateDf) {
					formattedDate = dateDf.format(postDate);
				}
			}
			else{
				formattedDate = "";
			}
		}
		return formattedDate;
	}
}
