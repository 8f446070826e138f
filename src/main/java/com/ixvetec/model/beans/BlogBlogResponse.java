package com.ixvetec.model.beans;

/**
 * A blog entry with its comments.
 */
public class BlogBlogResponse extends ResponseWithComments {

	/**
	 * Keep this value; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Blog blog;

	public Blog getBlog() {
		return blog;
	}
	public void setBlog(Blog blog) {
		this.blog = blog;
	}
}
