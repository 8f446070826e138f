/*
 * Maps one thread JSON object to a Thread bean, field by field from the server keys; a null object
 * gives null, so callers can pass optJSONObject results straight in.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Thread;

import org.json.JSONObject;

/**
 * Builds a forum Thread from a thread list's threadbits or a thread page's thread.
 */
public class ThreadFactory implements ModelFactory<Thread> {

	private static ThreadFactory factory = new ThreadFactory();

	public static ThreadFactory getFactory() {
		return factory;
	}

	public Thread create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Thread thread = new Thread();
		thread.setThreadid(JsonUtil.optString(jsonObject, "threadid"));
		thread.setTitle(JsonUtil.optString(jsonObject, "title"));
		thread.setForumid(JsonUtil.optString(jsonObject, "forumid"));
		thread.setUserid(JsonUtil.optString(jsonObject, "userid"));
		thread.setUsername(JsonUtil.optString(jsonObject, "username"));
		thread.setAvatarurl(JsonUtil.optString(jsonObject, "avatarurl"));
		// Numeric fields use org.json defaults: a missing lastposttime reaches optDate as 0, and a
		// missing replycount becomes 0.
		thread.setLastposttime(JsonUtil.optDate(jsonObject.optLong("lastposttime")));
		thread.setReplycount(jsonObject.optInt("replycount"));
		thread.setNew(JsonUtil.optBoolean(jsonObject, "isnew"));
		return thread;
	}
}
