package com.ixvetec.model.beans;

import java.util.List;

/**
 * A user's profile: the member info, the about fields by category and one page of visitor
 * messages.
 */
public class MemberResponse {

	private MemberInfo memberInfo;
	/**
	 * The about fields are grouped by category, one entry per category.
	 */
	private List<ProfileCategory> profileCategories;
	/**
	 * Holds one page of visitor messages, not all of them.
	 */
	private List<VisitorMessage> visitorMessages;

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}
	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}
	public List<ProfileCategory> getProfileCategories() {
		return profileCategories;
	}
	public void setProfileCategories(List<ProfileCategory> profileCategories) {
		this.profileCategories = profileCategories;
	}
	public List<VisitorMessage> getVisitorMessages() {
		return visitorMessages;
	}
	public void setVisitorMessages(List<VisitorMessage> visitorMessages) {
		this.visitorMessages = visitorMessages;
	}
}
