package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A user in a friend list or a friend request.
 */
public class Friend implements Serializable {

	/**
	 * Keep this value; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String usertitle;
	/**
	 * Empty or null here reaches ImageCache as no url, and the default image is shown.
	 */
	private String avatarurl;
	/**
	 * One class serves both friends and pending requests; this flag tells them apart.
	 */
	private boolean alreadyFriend;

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
	/**
	 * False for a pending request, which shows accept and decline buttons.
	 */
	public boolean isAlreadyFriend() {
		return alreadyFriend;
	}
	public void setAlreadyFriend(boolean alreadyFriend) {
		this.alreadyFriend = alreadyFriend;
	}
}
