/*
 * Holds what EditPostServerRequest parses from an edit-post reply: the poststarttime and posthash
 * strings, the tag option flag, the title and post length limits, and the prefix option groups.
 * All fields except the groups are fixed at construction. The groups are set afterward and stay
 * null if the reply had none in a recognised shape.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.model.beans.ThreadPrefixOptionGroup;

import java.util.List;

public class HashInfo {
	private String time;
	private String hash;
	private boolean tagOption;
	private int titleMaxChars;
	private int postMinChars;
	
	private List<ThreadPrefixOptionGroup> prefixOptionGroups;
	
	public HashInfo(String time, String hash,boolean tagOption, int titleMaxChars, int postMinChars) {
		super();
		this.time = time;
		this.hash = hash;
		this.tagOption = tagOption;
		this.titleMaxChars = titleMaxChars;
		this.postMinChars = postMinChars;
	}

	public List<ThreadPrefixOptionGroup> getPrefixOptionGroups() {
		return prefixOptionGroups;
	}

	public void setPrefixOptionGroups(
			List<ThreadPrefixOptionGroup> prefixOptionGroups) {
		this.prefixOptionGroups = prefixOptionGroups;
	}

	public String getTime() {
		return time;
	}
	
	public String getHash() {
		return hash;
	}
	
	public boolean isTagOption() {
		return tagOption;
	}	

	@Override
	public String toString() {
		// Only time and hash appear in the string; the limits, the tag option and the groups are
		// left out.
		return "HashInfo [time=" + time + ", hash=" + hash + "]";
	}
	
	public int getTitleMaxChars() {
		return titleMaxChars;
	}
	
	public int getPostMinChars() {
		return postMinChars;
	}
}
