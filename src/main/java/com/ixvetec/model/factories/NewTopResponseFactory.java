/*
 * Reads the "response" object of Home's content answer into a NewTopResponse. The "new" and "top"
 * objects each pass through createData, which fills four lists of BasicContentItemFactory items.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.NewTopData;
import com.ixvetec.model.beans.NewTopResponse;

import org.json.JSONObject;

/**
 * Builds Home's content answer (api_getnewtop): the new and the top items, each all together and
 * by type.
 */
public class NewTopResponseFactory implements ModelFactory<NewTopResponse> {

	private static NewTopResponseFactory factory = new NewTopResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static NewTopResponseFactory getFactory() {
		return factory;
	}

	public NewTopResponse create(JSONObject jsonObject) {
		NewTopResponse response = new NewTopResponse();
		// The caller must pass a non-null answer. Without a "response" object, neither new nor top
		// items are set.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// A missing "new" or "top" object gives null here, not an empty NewTopData.
			response.setNewItems(createData(jsonResponse.optJSONObject("new")));
			response.setTopItems(createData(jsonResponse.optJSONObject("top")));
		}
		return response;
	}

	/**
	 * Returns null for a null object. Otherwise all four lists are set, each empty rather than
	 * null when its key is absent.
	 */
	private NewTopData createData(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		// One factory serves the combined list and the per-type lists alike, so items of every
		// type share one bean type.
		BasicContentItemFactory itemFactory = BasicContentItemFactory.getFactory();
		NewTopData data = new NewTopData();
		data.setAll(JsonUtil.optModelObjectList(jsonObject.opt("all"), itemFactory));
		data.setThreads(JsonUtil.optModelObjectList(jsonObject.opt("threads"), itemFactory));
		data.setArticles(JsonUtil.optModelObjectList(jsonObject.opt("articles"), itemFactory));
		data.setBlogs(JsonUtil.optModelObjectList(jsonObject.opt("blogs"), itemFactory));
		return data;
	}
}
