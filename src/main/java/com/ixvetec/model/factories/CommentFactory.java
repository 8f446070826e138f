/*
 * Copies a comment's author, plain-text message and date from its JSON object into a Comment, and
 * returns null for a null object.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Comment;

import org.json.JSONObject;

/**
 * Builds a Comment of a blog entry, article or album picture.
 */
public class CommentFactory implements ModelFactory<Comment> {

	private static CommentFactory factory = new CommentFactory();

	public static CommentFactory getFactory() {
		return factory;
	}

	public Comment create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Comment comment = new Comment();
		// This field is stored as a string, and is null when absent or JSON null.
		comment.setBlogtextid(JsonUtil.optString(jsonObject, "blogtextid"));
		comment.setUserid(JsonUtil.optString(jsonObject, "userid"));
		comment.setUsername(JsonUtil.optString(jsonObject, "username"));
		comment.setAvatarurl(JsonUtil.optString(jsonObject, "avatarurl"));
		comment.setMessage_plain(JsonUtil.optString(jsonObject, "message_plain"));
		// "dateline" is in Unix seconds; a missing value or 0 reads as 0 and gives a null date.
		comment.setDate(JsonUtil.optDate(jsonObject.optLong("dateline")));
		return comment;
	}
}
