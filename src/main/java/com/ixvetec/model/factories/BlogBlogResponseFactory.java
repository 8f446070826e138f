/*
 * Reads the "response" object of a blog entry answer into a BlogBlogResponse. The entry is built
 * by BlogFactory and the comments by CommentFactory.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.BlogBlogResponse;

import org.json.JSONObject;

/**
 * Builds a blog entry answer (blog_entry, blog_comments): the entry and its comments.
 */
public class BlogBlogResponseFactory implements ModelFactory<BlogBlogResponse> {

	private static BlogBlogResponseFactory factory = new BlogBlogResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static BlogBlogResponseFactory getFactory() {
		return factory;
	}

	public BlogBlogResponse create(JSONObject jsonObject) {
		BlogBlogResponse response = new BlogBlogResponse();
		// The caller must pass a non-null answer. Without a "response" object, neither the blog
		// nor the comments are set.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// If "blog" is missing, BlogFactory receives null and returns null, so the blog is
			// null.
			response.setBlog(BlogFactory.getFactory().create(jsonResponse.optJSONObject("blog")));
			// The comments are read from "commentbits"; when that key is missing the list is empty
			// rather than null.
			response.setComments(JsonUtil.optModelObjectList(jsonResponse.opt("commentbits"), CommentFactory.getFactory()));
		}
		return response;
	}
}
