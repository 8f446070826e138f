package com.ixvetec.model.factories;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient readers for the API's JSON, where a list may come as an array, as an object of objects
 * or as one lone object, and a boolean as true/false or 1/0.
 */
public class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * Returns the objects of a list value, never null: the object items of an array, the values of
	 * an object whose values are all objects, or a lone object as a one-item list.
	 */
	public static List<JSONObject> optJSONArray(Object value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				// Items that are not objects (numbers, strings, nulls) are skipped, so [{"a":1},
				// 5] gives one item.
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					list.add(item);
				}
			}
		} else if (value instanceof JSONObject) {
			// Any other value, such as null, a string or a number, falls through and gives an
			// empty list.
			JSONObject object = (JSONObject) value;
			// A lone item has plain values (ids, titles); a keyed list has only objects.
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				// Example: {"3":{...},"7":{...}} gives two items, while {"id":3,"t":{...}} gives
				// itself as one item.
				Object item = object.opt(keys.next());
				if (!(item instanceof JSONObject)) {
					// Drop the values gathered so far: a single plain value makes the whole object
					// one item. An empty object gives an empty list.
					list.clear();
					list.add(object);
					break;
				}
				list.add((JSONObject) item);
			}
		}
		return list;
	}

	/**
	 * The string value of key, or null when it is absent or JSON null (optString gives "null").
	 */
	public static String optString(JSONObject jsonObject, String key) {
		return jsonObject.isNull(key) ? null : jsonObject.optString(key);
	}

	/**
	 * Unix seconds to a Date; zero or less means no date (null).
	 */
	public static Date optDate(long seconds) {
		// Example: 1500 seconds gives 1,500,000 ms. The 1000L keeps the multiplication in long.
		return seconds > 0 ? new Date(seconds * 1000L) : null;
	}

	public static boolean optBoolean(JSONObject jsonObject, String key) {
		return optBoolean(jsonObject, key, false);
	}

	/**
	 * Reads true/false, 1/0 and their string forms; anything else, or no value, gives defaultValue.
	 */
	public static boolean optBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
		Object value = jsonObject == null ? null : jsonObject.opt(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			// intValue truncates, so 0.5 reads false and 2 reads true.
			return ((Number) value).intValue() != 0;
		}
		if (value instanceof String) {
			// trim lets " 1 " read true; "yes" matches neither branch and falls to defaultValue.
			String s = ((String) value).trim();
			if ("1".equals(s) || "true".equalsIgnoreCase(s)) {
				return true;
			}
			if ("0".equals(s) || "false".equalsIgnoreCase(s)) {
				return false;
			}
		}
		return defaultValue;
	}

	/**
	 * Builds one model object per item of a list value (see optJSONArray); never null.
	 */
	public static <T> List<T> optModelObjectList(Object value, ModelFactory<T> factory) {
		List<T> list = new ArrayList<T>();
		for (JSONObject item : optJSONArray(value)) {
			// Items are never null here; one model object is added per item, in the order
			// optJSONArray gives.
			list.add(factory.create(item));
		}
		return list;
	}
}
