package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A site-defined profile field asked at registration. Type is "input", "textarea", "select",
 * "radio", "select_multiple" or "checkbox"; text types use the current value, the others their
 * selected options.
 */
public class CustomProfileField implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The type decides the value's source: currentvalue for "input" and "textarea", the selected
	 * options otherwise.
	 */
	private String type;
	private String profilefieldname;
	private String currentvalue;
	/**
	 * options is null until set, for text fields as well.
	 */
	private List<OptionData> options;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getProfilefieldname() {
		return profilefieldname;
	}
	public void setProfilefieldname(String profilefieldname) {
		this.profilefieldname = profilefieldname;
	}
	public String getCurrentvalue() {
		return currentvalue;
	}
	public void setCurrentvalue(String currentvalue) {
		this.currentvalue = currentvalue;
	}
	public List<OptionData> getOptions() {
		return options;
	}
	public void setOptions(List<OptionData> options) {
		this.options = options;
	}

	/**
	 * One choice of a choice field; the key is what the server gets back.
	 */
	public static class OptionData implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The key is an int and is what goes back to the server, not any label.
		 */
		private int key;
		private boolean selected;

		/**
		 * There are no setters, so changing a selection needs a new OptionData.
		 */
		public OptionData(int key, boolean selected) {
			this.key = key;
			this.selected = selected;
		}
		public int getKey() {
			return key;
		}
		public boolean isSelected() {
			return selected;
		}
	}
}
