/*
 * Extends Article with the settings used to publish it: a section, a set of categories keyed by
 * id, posthash and poststarttime strings, a publish mode and a comments flag. Categories are kept
 * in a map, so adding one whose id is already present replaces it, and removing one goes by id.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticlePublishOptions extends Article implements Serializable {

	private static final long serialVersionUID = 4554417672108538905L;
	
	/**
	 * Keyed by getCmsCategoryid, so two category objects with the same id count as one entry.
	 */
	private HashMap<String, CmsCategory> categories = new HashMap<String, CmsCategory>();
	private CmsSection section;
	private String posthash;
	private String poststarttime;
	/**
	 * Starts at -1 and stays there until setPublishMode is called.
	 */
	private int publishMode = -1;
	/**
	 * Separate from Article's commentsEnabled; isEnableComments and canComment both read this
	 * field, and setEnableComments and setComment both write it.
	 */
	private boolean enableComments;
	
	public String getPosthash() {
		return posthash;
	}
	public void setPosthash(String posthash) {
		this.posthash = posthash;
	}
	public String getPoststarttime() {
		return poststarttime;
	}
	public void setPoststarttime(String poststarttime) {
		this.poststarttime = poststarttime;
	}
	public CmsSection getSection() {
		return section;
	}
	public List<CmsCategory> getCategories() {
		// Returns a new list on each call, so changes to it do not reach the map; order follows
		// HashMap iteration, not the order of addCategory calls.
		return new ArrayList<CmsCategory>(this.categories.values());
	}
	public void addCategory(CmsCategory category) {
		this.categories.put(category.getCmsCategoryid(), category);
	}
	public void removeCategory(CmsCategory category) {
		this.categories.remove(category.getCmsCategoryid());
	}
	public void setSection(CmsSection section) {
		this.section = section;
	}

	public int getPublishMode() {
		return publishMode;
	}
	public void setPublishMode(int publishMode) {
		this.publishMode = publishMode;
	}
	public boolean isEnableComments() {
		return enableComments;
	}
	public void setEnableComments(boolean enableComments) {
		this.enableComments = enableComments;
	}
	public boolean canComment() {
		return this.enableComments;
	}
	public void setComment(boolean enable) {
		this.enableComments = enable;
	}
}
