package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A row of a content list (Home, subscriptions, search results): a thread, blog entry or article.
 * Type codes: 1 = thread, 2 = blog, 3 = article.
 */
public class BasicContentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared and not thread-safe; rows are only formatted on the main thread.
	 */
	private static final DateFormat dateDf = new SimpleDateFormat("MM-dd-yyyy hh:mm a");

	private String avatarurl;
	private String id;
	/**
	 * time stays null until set; getFormattedDate then gives "".
	 */
	private Date time;
	private int replycount;
	private String title;
	/**
	 * Only 1, 2 and 3 are defined: thread, blog and article.
	 */
	private int type;
	private String userid;
	private String username;
	private int viewcount;
	/**
	 * The setter is named setNew, not setIsNew.
	 */
	private boolean isNew;

	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	/**
	 * The last post or publish time, or "" when there is none.
	 */
	public String getFormattedDate() {
		// dateDf is shared; calling this off the main thread can corrupt dates.
		return time != null ? dateDf.format(time) : "";
	}
	public int getReplycount() {
		return replycount;
	}
	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	public void setViewcount(int viewcount) {
		this.viewcount = viewcount;
	}
	/**
	 * True when the item is unread by the current user; the row shows it bold.
	 */
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
