/*
 * Holds a fixed set of on/off feature switches, each with a getter and setter and no link to the
 * others. All switches are false until set, and the setters store values without checking them.
 * The boolean getters use the get prefix, which bean introspection accepts for boolean properties,
 * as well as is.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

public class Features implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable after a flag is added,
	 * and a flag missing from the stream reads as false.
	 */
	private static final long serialVersionUID = 4648548045539145932L;
	/**
	 * The eleven flags below are independent; setting one never changes another.
	 */
	private boolean multitypesearch;
	private boolean visitor_trackingenabled;
	private boolean searchesenabled;
	private boolean pmsenabled;
	private boolean groupsenabled;
	private boolean friendsenabled;
	private boolean cmsenabled;
	private boolean blogenabled;
	private boolean albumsenabled;
	private boolean visitor_messagingenabled;
	private boolean taggingenabled;
	
	public boolean getAlbumsenabled() {
		return albumsenabled;
	}
	public void setAlbumsenabled(boolean albumsenabled) {
		this.albumsenabled = albumsenabled;
	}
	public boolean getBlogenabled() {
		return blogenabled;
	}
	public void setBlogenabled(boolean blogenabled) {
		this.blogenabled = blogenabled;
	}
	public boolean getCmsenabled() {
		return cmsenabled;
	}
	public void setCmsenabled(boolean cmsenabled) {
		this.cmsenabled = cmsenabled;
	}
	public boolean getFriendsenabled() {
		return friendsenabled;
	}
	public void setFriendsenabled(boolean friendsenabled) {
		this.friendsenabled = friendsenabled;
	}
	public boolean getGroupsenabled() {
		return groupsenabled;
	}
	public void setGroupsenabled(boolean groupsenabled) {
		this.groupsenabled = groupsenabled;
	}
	public boolean getMultitypesearch() {
		return multitypesearch;
	}
	public void setMultitypesearch(boolean multitypesearch) {
		this.multitypesearch = multitypesearch;
	}
	public boolean getPmsenabled() {
		return pmsenabled;
	}
	public void setPmsenabled(boolean pmsenabled) {
		this.pmsenabled = pmsenabled;
	}
	public boolean getSearchesenabled() {
		return searchesenabled;
	}
	public void setSearchesenabled(boolean searchesenabled) {
		this.searchesenabled = searchesenabled;
	}
	public boolean getTaggingenabled() {
		return taggingenabled;
	}
	public void setTaggingenabled(boolean taggingenabled) {
		this.taggingenabled = taggingenabled;
	}
	public boolean getVisitor_messagingenabled() {
		return visitor_messagingenabled;
	}
	public void setVisitor_messagingenabled(boolean visitor_messagingenabled) {
		this.visitor_messagingenabled = visitor_messagingenabled;
	}
	public boolean getVisitor_trackingenabled() {
		return visitor_trackingenabled;
	}
	public void setVisitor_trackingenabled(boolean visitor_trackingenabled) {
		this.visitor_trackingenabled = visitor_trackingenabled;
	}
}
