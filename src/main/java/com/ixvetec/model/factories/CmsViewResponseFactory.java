/*
 * Reads the "response" object of an article answer into a CmsViewResponse, with the article from
 * ArticleFactory and its comments from CommentFactory.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.CmsViewResponse;

import org.json.JSONObject;

/**
 * Builds an article answer (content_view): the article and one page of its comments.
 */
public class CmsViewResponseFactory implements ModelFactory<CmsViewResponse> {

	private static CmsViewResponseFactory factory = new CmsViewResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static CmsViewResponseFactory getFactory() {
		return factory;
	}

	public CmsViewResponse create(JSONObject jsonObject) {
		CmsViewResponse response = new CmsViewResponse();
		// The caller must pass a non-null answer. Without a "response" object, neither the article
		// nor the comments are set.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// When "article" is absent, the factory is handed null.
			response.setArticle(ArticleFactory.getFactory().create(jsonResponse.optJSONObject("article")));
			// The comments list is empty rather than null when "comments" is missing.
			response.setComments(JsonUtil.optModelObjectList(jsonResponse.opt("comments"), CommentFactory.getFactory()));
		}
		return response;
	}
}
