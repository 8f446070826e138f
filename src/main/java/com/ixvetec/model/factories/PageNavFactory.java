package com.ixvetec.model.factories;

import com.ixvetec.model.beans.PageNav;

import org.json.JSONObject;

/**
 * Builds a PageNav from the whole answer (response.pagenav), its response object or the pagenav
 * object itself; no page navigation reads as page 1 of 1.
 */
public class PageNavFactory implements ModelFactory<PageNav> {

	private static PageNavFactory factory = new PageNavFactory();

	private static final String RESPONSE_JSON_FIELD = "response";
	private static final String PAGENAV_JSON_FIELD = "pagenav";
	private static final String PAGENUMBER_JSON_FIELD = "pagenumber";
	private static final String TOTALPAGES_JSON_FIELD = "totalpages";

	public static PageNavFactory getFactory() {
		return factory;
	}

	public PageNav create(JSONObject jsonObject) {
		JSONObject pageNavJson = jsonObject;
		// Unwraps response, then pagenav, each only when present, so all three input shapes land
		// on the pagenav object. A non-object there turns it null, giving page 1 of 1.
		if (pageNavJson != null && pageNavJson.has(RESPONSE_JSON_FIELD)) {
			pageNavJson = pageNavJson.optJSONObject(RESPONSE_JSON_FIELD);
		}
		if (pageNavJson != null && pageNavJson.has(PAGENAV_JSON_FIELD)) {
			pageNavJson = pageNavJson.optJSONObject(PAGENAV_JSON_FIELD);
		}
		// A page number of 0 or below becomes 1.
		int pageNumber = Math.max(1, pageNavJson != null ? pageNavJson.optInt(PAGENUMBER_JSON_FIELD, 1) : 1);
		// A missing totalpages reads 1. Example: page 3 with totalpages 0 ends as page 3 of 3.
		int totalPages = pageNavJson != null ? pageNavJson.optInt(TOTALPAGES_JSON_FIELD, 1) : 1;
		PageNav pageNav = new PageNav();
		pageNav.setPagenumber(pageNumber);
		// Never fewer pages than the page number: callers load the next page until both are equal,
		// so an empty list's "0 pages" must not send them past the end.
		pageNav.setTotalpages(Math.max(pageNumber, totalPages));
		return pageNav;
	}
}
