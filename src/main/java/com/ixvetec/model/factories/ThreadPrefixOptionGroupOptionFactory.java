/*
 * Maps one option object of a prefix group to a ThreadPrefixOptionGroupOption, keeping only its
 * value and title; ThreadPrefixOptionGroupFactory calls it for each optgroup_options entry, and a
 * null object gives null rather than an empty option.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ThreadPrefixOptionGroupOption;

import org.json.JSONObject;

/**
 * Builds one thread prefix option of a new-thread or edit-post answer's prefix_options.
 */
public class ThreadPrefixOptionGroupOptionFactory implements ModelFactory<ThreadPrefixOptionGroupOption> {

	private static ThreadPrefixOptionGroupOptionFactory factory = new ThreadPrefixOptionGroupOptionFactory();

	public static ThreadPrefixOptionGroupOptionFactory getFactory() {
		return factory;
	}

	public ThreadPrefixOptionGroupOption create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ThreadPrefixOptionGroupOption option = new ThreadPrefixOptionGroupOption();
		option.setValue(JsonUtil.optString(jsonObject, "optionvalue"));
		option.setTitle(JsonUtil.optString(jsonObject, "optiontitle"));
		return option;
	}
}
