/*
 * A single field row of a profile's about list, giving the field title and the member's value.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * One profile field: its title and the user's value.
 */
public class ProfileField implements ProfileEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String value;

	public boolean isCategory() {
		// Always false, which marks this entry as a field and not a category header.
		return false;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
