/*
 * Maps one prefix group object to a ThreadPrefixOptionGroup, turning each entry of
 * optgroup_options into an option through ThreadPrefixOptionGroupOptionFactory; a null object
 * gives null.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.ThreadPrefixOptionGroup;

import org.json.JSONObject;

/**
 * Builds a labelled group of thread prefixes with its options.
 */
public class ThreadPrefixOptionGroupFactory implements ModelFactory<ThreadPrefixOptionGroup> {

	private static ThreadPrefixOptionGroupFactory factory = new ThreadPrefixOptionGroupFactory();

	public static ThreadPrefixOptionGroupFactory getFactory() {
		return factory;
	}

	public ThreadPrefixOptionGroup create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ThreadPrefixOptionGroup group = new ThreadPrefixOptionGroup();
		group.setLabel(JsonUtil.optString(jsonObject, "optgroup_label"));
		// opt passes the raw optgroup_options value, or null when the key is missing, to
		// optModelObjectList.
		group.setOptions(JsonUtil.optModelObjectList(jsonObject.opt("optgroup_options"),
				ThreadPrefixOptionGroupOptionFactory.getFactory()));
		return group;
	}
}
