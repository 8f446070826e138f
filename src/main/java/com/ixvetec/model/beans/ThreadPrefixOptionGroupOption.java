package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * One thread prefix: the value sent as prefixid and the title shown.
 */
public class ThreadPrefixOptionGroupOption implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the prefixid to send; the title may differ and is only shown.
	 */
	private String value;
	private String title;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
