/*
 * Holds two limits, a maximum title length and a minimum post length, set and read through plain
 * accessors; both are 0 until set.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

public class BlogPostEditBlogResponse implements Serializable {
	private static final long serialVersionUID = -2471951224954770602L;
	/**
	 * The setters store any int without a range check, so a caller may see 0 or a negative value.
	 */
	private int MaxTitleLength;
	private int MinPostLength;
	
	
	public BlogPostEditBlogResponse() {
		
	}
	
	public void setMaxTitleLength(int maxTitleLength) {
		MaxTitleLength = maxTitleLength;
	}
	public int getMaxTitleLength() {
		return MaxTitleLength;
	}
	public void setMinPostLength(int minPostLength) {
		MinPostLength = minPostLength;
	}
	public int getMinPostLength() {
		return MinPostLength;
	}	
}
