package com.ixvetec.model.beans;

/**
 * A row of a profile's about list: a category header or one of its fields.
 */
public interface ProfileEntry {

	/**
	 * True for a ProfileCategory header, false for a ProfileField.
	 */
	boolean isCategory();
}
