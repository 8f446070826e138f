/*
 * Holds an article category's id and title, each null until its setter is called. Being
 * Serializable, it can be kept through Java serialization.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * An article category; the id keys ArticlePublishOptions' categories.
 */
public class CmsCategory implements Serializable {

	/**
	 * A fixed value keeps older serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String cmsCategoryid;
	private String title;

	public String getCmsCategoryid() {
		return cmsCategoryid;
	}
	public void setCmsCategoryid(String cmsCategoryid) {
		this.cmsCategoryid = cmsCategoryid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
