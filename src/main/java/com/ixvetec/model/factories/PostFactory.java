/*
 * Maps one postbits entry of a thread page to a Post bean, field by field from its server keys; a
 * null entry gives null, not an empty Post.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Post;

import org.json.JSONObject;

/**
 * Builds a Post of a thread page; its message is the BBCode body.
 */
public class PostFactory implements ModelFactory<Post> {

	private static PostFactory factory = new PostFactory();

	public static PostFactory getFactory() {
		return factory;
	}

	public Post create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Post post = new Post();
		post.setUserid(JsonUtil.optString(jsonObject, "userid"));
		post.setUsername(JsonUtil.optString(jsonObject, "username"));
		post.setUsertitle(JsonUtil.optString(jsonObject, "usertitle"));
		post.setAvatarurl(JsonUtil.optString(jsonObject, "avatarurl"));
		post.setTitle(JsonUtil.optString(jsonObject, "title"));
		post.setMessage(JsonUtil.optString(jsonObject, "message_bbcode"));
		// postdate is read with optLong, so when it is absent or not a number optDate receives 0.
		post.setPostDate(JsonUtil.optDate(jsonObject.optLong("postdate")));
		return post;
	}
}
