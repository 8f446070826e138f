package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A blog category a new entry may be filed under.
 */
public class BlogCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the title is kept for a category.
	 */
	private String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
