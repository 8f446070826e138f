package com.ixvetec.model.factories;

import org.json.JSONObject;

/**
 * Builds a model object of type T from its JSON object.
 */
public interface ModelFactory<T> {

	/**
	 * Item factories return null for null input; response factories need non-null input.
	 */
	T create(JSONObject jsonObject);
}
