package com.ixvetec.model.beans;

/**
 * An item a moderator can check in a list to act on it (e.g. delete as spam).
 */
public interface ModerateItem {

	/**
	 * The checked state lives in the item, so it survives a list row being re-bound.
	 */
	boolean isCheckedForModerate();

	void setCheckedForModerate(boolean checked);
}
