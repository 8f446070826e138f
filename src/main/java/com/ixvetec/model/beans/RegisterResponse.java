/*
 * Carries the forum rules text and a list of custom profile fields, each stored and returned
 * exactly as passed in, with no checks.
 */
package com.ixvetec.model.beans;

import java.util.List;

public class RegisterResponse {
	
	private String forumRules;
	private List<CustomProfileField> customProfileFields;
	
	public String getForumRules() {
		return forumRules;
	}
	public void setForumRules(String forumRules) {
		this.forumRules = forumRules;
	}
	public List<CustomProfileField> getCustomProfileFields() {
		return customProfileFields;
	}
	public void setCustomProfileFields(List<CustomProfileField> customProfileFields) {
		this.customProfileFields = customProfileFields;
	}
}
