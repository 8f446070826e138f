/*
 * Groups content rows into four lists: all of them together, and one list each for threads,
 * articles and blogs. Each setter stores the list it is given and each getter returns it, so a
 * caller holding that list sees later changes; each list is null until set.
 */
package com.ixvetec.model.beans;

import java.util.List;

/**
 * The newest or the top items, all together and by content type.
 */
public class NewTopData {

	/**
	 * Rows here may be of any type; BasicContentItem.getType tells them apart.
	 */
	private List<BasicContentItem> all;
	private List<BasicContentItem> threads;
	private List<BasicContentItem> articles;
	private List<BasicContentItem> blogs;

	public List<BasicContentItem> getAll() {
		return all;
	}
	public void setAll(List<BasicContentItem> all) {
		this.all = all;
	}
	public List<BasicContentItem> getThreads() {
		return threads;
	}
	public void setThreads(List<BasicContentItem> threads) {
		this.threads = threads;
	}
	public List<BasicContentItem> getArticles() {
		return articles;
	}
	public void setArticles(List<BasicContentItem> articles) {
		this.articles = articles;
	}
	public List<BasicContentItem> getBlogs() {
		return blogs;
	}
	public void setBlogs(List<BasicContentItem> blogs) {
		this.blogs = blogs;
	}
}
