package com.ixvetec.model.beans;

import java.util.List;

/**
 * One page of a forum: the forum (with the user's moderation rights), its subforums and threads.
 */
public class ForumDisplayResponse {

	/**
	 * forum carries the user's moderation rights for this page.
	 */
	private Forum forum;
	/**
	 * The lists are null until set.
	 */
	private List<Forum> subforums;
	private List<Thread> threads;

	public Forum getForum() {
		return forum;
	}
	public void setForum(Forum forum) {
		this.forum = forum;
	}
	public List<Forum> getSubforums() {
		return subforums;
	}
	public void setSubforums(List<Forum> subforums) {
		this.subforums = subforums;
	}
	public List<Thread> getThreads() {
		return threads;
	}
	public void setThreads(List<Thread> threads) {
		this.threads = threads;
	}
}
