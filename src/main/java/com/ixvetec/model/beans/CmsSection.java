package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A section of the CMS an article is published in.
 */
public class CmsSection implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the title is kept for a section.
	 */
	private String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
