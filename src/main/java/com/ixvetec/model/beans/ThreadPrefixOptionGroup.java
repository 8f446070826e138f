package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A labelled group of thread prefixes a new thread can take; a forum without groups gives one
 * group with no label.
 */
public class ThreadPrefixOptionGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Absent for the one group a forum without groups gives, whose options then hold all of its
	 * prefixes.
	 */
	private String label;
	private List<ThreadPrefixOptionGroupOption> options;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public List<ThreadPrefixOptionGroupOption> getOptions() {
		return options;
	}
	public void setOptions(List<ThreadPrefixOptionGroupOption> options) {
		this.options = options;
	}
}
