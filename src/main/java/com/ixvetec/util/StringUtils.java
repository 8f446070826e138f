package com.ixvetec.util;

/**
 * String checks.
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		// Whitespace is not empty: " " gives false.
		return value == null || value.length() == 0;
	}
}
