package com.ixvetec.model.factories;

import com.ixvetec.model.beans.BasicContentItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds one page of search results (search_showresults) from the whole answer: the content items
 * of response.searchbits, never null.
 */
public class SearchResultsFactory implements ModelFactory<List<BasicContentItem>> {

	private static SearchResultsFactory factory = new SearchResultsFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static SearchResultsFactory getFactory() {
		return factory;
	}

	/**
	 * Takes the whole answer, not its response object. jsonObject must not be null.
	 */
	public List<BasicContentItem> create(JSONObject jsonObject) {
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		// A missing response object sends null to optModelObjectList, the same as a missing
		// searchbits field.
		return JsonUtil.optModelObjectList(jsonResponse != null ? jsonResponse.opt("searchbits") : null,
				BasicContentItemFactory.getFactory());
	}
}
