package com.ixvetec.model.beans;

/**
 * An article with one page of its comments.
 */
public class CmsViewResponse extends ResponseWithComments {

	private static final long serialVersionUID = 1L;

	/**
	 * article is null until setArticle is called.
	 */
	private Article article;

	public Article getArticle() {
		return article;
	}
	public void setArticle(Article article) {
		this.article = article;
	}
}
