package com.ixvetec.model.beans;

import java.util.List;

/**
 * Holds one page of a thread: the thread itself, its posts and the page position markers.
 */
public class ShowThreadResponse {

	private String firstUnreadPost;
	private String lastPostOnThisPage;
	private List<Post> postbits;
	private Thread thread;

	/**
	 * @return the firstUnreadPost
	 */
	public String getFirstUnreadPost() {
		return firstUnreadPost;
	}

	/**
	 * @param firstUnreadPost
	 *            the firstUnreadPost to set
	 */
	public void setFirstUnreadPost(String firstUnreadPost) {
		this.firstUnreadPost = firstUnreadPost;
	}

	/**
	 * @return the lastPostOnThisPage
	 */
	public String getLastPostOnThisPage() {
		return lastPostOnThisPage;
	}

	/**
	 * @param lastPostOnThisPage
	 *            the lastPostOnThisPage to set
	 */
	public void setLastPostOnThisPage(String lastPostOnThisPage) {
		this.lastPostOnThisPage = lastPostOnThisPage;
	}

	/**
	 * @return the postbits
	 */
	public List<Post> getPostbits() {
		return postbits;
	}

	/**
	 * @param postbits
	 *            the postbits to set
	 */
	public void setPostbits(List<Post> postbits) {
		this.postbits = postbits;
	}

	/**
	 * @return the thread
	 */
	public Thread getThread() {
		return thread;
	}

	/**
	 * @param thread
	 *            the thread to set
	 */
	public void setThread(Thread thread) {
		this.thread = thread;
	}

	@Override
	public String toString() {
		// The text has the form "[ a; b ]", e.g. two posts give "[ p1; p2 ]"; a null or empty list
		// gives "[  ]".
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		if (postbits != null) {
			for (Post post : postbits) {
				sb.append(post.toString() + "; ");
			}
			if (!postbits.isEmpty()) {
				// Drops the trailing "; " after the last post; skipped for an empty list, where
				// nothing was appended.
				sb.setLength(sb.length() - 2);
			}
		}
		sb.append(" ]");
		return sb.toString();
	}

}
