package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the answers that carry a list of comments (blog entry, article, album picture).
 */
public class ResponseWithComments implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The factories fill it with a list, possibly empty; it stays null when the answer has no
	 * response object.
	 */
	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
