package com.ixvetec.model.helper;

import java.util.List;

/**
 * Gets the list of E that a response T carries, so a paged list can append one page of a response.
 */
public interface ListExtractor<E, T> {

	/**
	 * @return the items of this response, or null when it holds none
	 */
	List<E> extractList(T response);
}
