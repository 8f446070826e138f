/*
 * A serializable bean with four string fields, each with a getter and a setter and each null until
 * set.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * The head of a user's profile: name, title, avatar, join date and post count.
 */
public class MemberInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String usertitle;
	/**
	 * When this is passed to ImageCache, a value without an http or https scheme is resolved
	 * against the forum URL.
	 */
	private String avatarurl;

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
}
