/*
 * Builds a Forum from its JSON object, covering text, counts, flags and moderation rights. It
 * calls itself on the nested "subforums" value, so a forum tree of any depth is built in one pass.
 * A null object gives null.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Forum;

import org.json.JSONObject;

/**
 * Builds a Forum with its subforums and the current user's moderation rights in it.
 */
public class ForumFactory implements ModelFactory<Forum> {

	private static ForumFactory factory = new ForumFactory();

	public static ForumFactory getFactory() {
		return factory;
	}

	/**
	 * Any subforum item that is not an object is skipped by JsonUtil and never reaches this
	 * method.
	 */
	public Forum create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Forum forum = new Forum();
		forum.setForumid(JsonUtil.optString(jsonObject, "forumid"));
		forum.setTitle(JsonUtil.optString(jsonObject, "title"));
		forum.setTitle_clean(JsonUtil.optString(jsonObject, "title_clean"));
		forum.setDescription(JsonUtil.optString(jsonObject, "description"));
		forum.setDescription_clean(JsonUtil.optString(jsonObject, "description_clean"));
		// parentid and depth read as 0 when absent.
		forum.setParentid(jsonObject.optInt("parentid"));
		forum.setDepth(jsonObject.optInt("depth"));
		// Read through JsonUtil, so the server's 1/0 as well as true/false both work here.
		forum.setCategory(JsonUtil.optBoolean(jsonObject, "is_category"));
		forum.setThreadcount(jsonObject.optInt("threadcount"));
		forum.setReplycount(jsonObject.optInt("replycount"));
		forum.setStatusicon(JsonUtil.optString(jsonObject, "statusicon"));
		forum.setSubscribed(JsonUtil.optBoolean(jsonObject, "subscribed"));
		// Always a list, so getSubforumsText never meets null.
		forum.setSubforums(JsonUtil.optModelObjectList(jsonObject.opt("subforums"), this));
		// Each moderation right is false unless the server sends a true value, so missing keys
		// hide the moderation actions.
		forum.setCanModerate(JsonUtil.optBoolean(jsonObject, "canmoderate"));
		forum.setCanDeleteThreads(JsonUtil.optBoolean(jsonObject, "candeletethreads"));
		forum.setCanDeleteThreadAsSpam(JsonUtil.optBoolean(jsonObject, "candeletespam"));
		forum.setCanMoveThread(JsonUtil.optBoolean(jsonObject, "canmovethread"));
		forum.setCanOpenCloseThread(JsonUtil.optBoolean(jsonObject, "canopenclose"));
		forum.setCanApproveUnapproveThread(JsonUtil.optBoolean(jsonObject, "canapprove"));
		return forum;
	}
}
