/*
 * A category row of a profile's about list, holding its title and the fields listed under it.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of profile fields.
 */
public class ProfileCategory implements ProfileEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private List<ProfileField> fields;

	/**
	 * Always true, so code walking a list of ProfileEntry can tell this header from a
	 * ProfileField.
	 */
	public boolean isCategory() {
		return true;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<ProfileField> getFields() {
		return fields;
	}
	public void setFields(List<ProfileField> fields) {
		this.fields = fields;
	}
}
