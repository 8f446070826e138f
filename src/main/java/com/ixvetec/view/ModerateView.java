package com.ixvetec.view;

/**
 * A list that can switch to moderation mode, in which the user checks items to act on.
 */
public interface ModerateView {

	/**
	 * True enters moderation mode, false leaves it.
	 */
	void setModerateMode(boolean moderateMode);

	boolean isModerateMode();
}
