package com.ixvetec.server.requests;

import com.ixvetec.model.beans.PageNav;

/**
 * One page of a paged answer and where it sits among the pages.
 */
public class PaginableServerResponse<T> {

	/**
	 * Both are fixed once built. A different page needs a new PaginableServerResponse.
	 */
	private final T responseContent;
	private final PageNav pageNav;

	public PaginableServerResponse(T responseContent, PageNav pageNav) {
		this.responseContent = responseContent;
		this.pageNav = pageNav;
	}

	public T getResponseContent() {
		return responseContent;
	}

	public PageNav getPageNav() {
		return pageNav;
	}
}
