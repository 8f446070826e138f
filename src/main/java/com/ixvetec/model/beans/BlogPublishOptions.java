package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * How a blog entry is published: the post hash pair, the status (0 now, 1 at the date below,
 * 2 draft), the date with a zero-based month, and whether comments are allowed.
 */
public class BlogPublishOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The post hash pair: poststarttime and posthash belong to the same answer.
	 */
	private int poststarttime;
	private String posthash;
	/**
	 * This is the position in the status list: 0 publishes now, 1 at the date below, 2 keeps a
	 * draft.
	 */
	private int publishStatusPos;
	private int year;
	/**
	 * The month is zero-based: January is 0 and December 11, so add one before showing it.
	 */
	private int month;
	private int day;
	private int hour;
	private int minute;
	private boolean allowComments;

	public int getPoststarttime() {
		return poststarttime;
	}
	public void setPoststarttime(int poststarttime) {
		this.poststarttime = poststarttime;
	}
	public String getPosthash() {
		return posthash;
	}
	public void setPosthash(String posthash) {
		this.posthash = posthash;
	}
	public int getPublishStatusPos() {
		return publishStatusPos;
	}
	public void setPublishStatusPos(int publishStatusPos) {
		this.publishStatusPos = publishStatusPos;
	}
	public int getYear() {
		return year;
	}
	public int getMonth() {
		return month;
	}
	public int getDay() {
		return day;
	}
	public int getHour() {
		return hour;
	}
	public int getMinute() {
		return minute;
	}
	/**
	 * The publish date; month is zero-based as in Calendar.
	 */
	public void setPublishDate(int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}
	public boolean getAllowComments() {
		return allowComments;
	}
	public void setAllowComments(boolean allowComments) {
		this.allowComments = allowComments;
	}
}
