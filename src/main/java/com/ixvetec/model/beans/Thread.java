package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A forum thread as listed in its forum or heading its posts (not java.lang.Thread).
 */
public class Thread implements ModerateItem, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared and not thread-safe; rows are only formatted on the main thread.
	 */
	private static final DateFormat dateDf = new SimpleDateFormat("MM-dd-yyyy hh:mm a");

	private String threadid;
	private String title;
	private String forumid;
	private String userid;
	private String username;
	private String avatarurl;
	/**
	 * Null when unknown; read only through getFormattedLastposttime.
	 */
	private Date lastposttime;
	private int replycount;
	/**
	 * The setter is setNew, not setIsNew, so it pairs with isNew() under bean naming.
	 */
	private boolean isNew;
	/**
	 * Held here for ModerateItem; false until setCheckedForModerate marks the thread for a
	 * moderation action.
	 */
	private boolean checkedForModerate;

	public String getThreadid() {
		return threadid;
	}
	public void setThreadid(String threadid) {
		this.threadid = threadid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getForumid() {
		return forumid;
	}
	public void setForumid(String forumid) {
		this.forumid = forumid;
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
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public void setLastposttime(Date lastposttime) {
		this.lastposttime = lastposttime;
	}
	/**
	 * "" when the time is unknown.
	 */
	public String getFormattedLastposttime() {
		// Uses the default time zone and locale; hh is the 12-hour clock, so 14:05 prints as 02:05
		// with the PM marker.
		return lastposttime != null ? dateDf.format(lastposttime) : "";
	}
	public int getReplycount() {
		return replycount;
	}
	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}
	/**
	 * True when the thread has posts the current user has not read.
	 */
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public boolean isCheckedForModerate() {
		return checkedForModerate;
	}
	public void setCheckedForModerate(boolean checked) {
		this.checkedForModerate = checked;
	}
}
