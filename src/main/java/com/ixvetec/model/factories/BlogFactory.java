/*
 * Builds a Blog entry from its JSON object: strings, counts and permission flags are read, and the
 * three attachment lists go through AttachmentFactory. A null object gives null.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Blog;

import org.json.JSONObject;

/**
 * Builds a Blog entry with its attachments and what the current user may do with it.
 */
public class BlogFactory implements ModelFactory<Blog> {

	private static BlogFactory factory = new BlogFactory();

	public static BlogFactory getFactory() {
		return factory;
	}

	public Blog create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Blog blog = new Blog();
		blog.setBlogid(JsonUtil.optString(jsonObject, "blogid"));
		blog.setTitle(JsonUtil.optString(jsonObject, "title"));
		blog.setBlogtitle(JsonUtil.optString(jsonObject, "blogtitle"));
		blog.setMessage(JsonUtil.optString(jsonObject, "message"));
		blog.setMessage_plain(JsonUtil.optString(jsonObject, "message_plain"));
		// The poster's name is read from the plain "username" key.
		blog.setPostedby_username(JsonUtil.optString(jsonObject, "username"));
		blog.setAvatarurl(JsonUtil.optString(jsonObject, "avatarurl"));
		blog.setProfilepicurl(JsonUtil.optString(jsonObject, "profilepicurl"));
		// The rating is kept as a string, exactly as the server sends it.
		blog.setRatingnum(JsonUtil.optString(jsonObject, "ratingnum"));
		blog.setStatus(JsonUtil.optString(jsonObject, "status"));
		// "postdate" is in Unix seconds; optDate multiplies by 1000, so 1000 becomes a Date of
		// 1,000,000 ms. An absent value or 0 gives null, which the bean can show as an empty date.
		blog.setPostDate(JsonUtil.optDate(jsonObject.optLong("postdate")));
		blog.setCommentsTotal(jsonObject.optInt("comments_total"));
		// The permission flags default to false when absent, so the user gets no actions unless
		// the server grants them.
		blog.setCanPostcomment(JsonUtil.optBoolean(jsonObject, "canpostcomment"));
		blog.setCanEdit(JsonUtil.optBoolean(jsonObject, "canedit"));
		// The same stateless factory serves all three lists. Each list is empty rather than null
		// when its key is missing.
		AttachmentFactory attachmentFactory = AttachmentFactory.getFactory();
		blog.setThumbnailattachments(JsonUtil.optModelObjectList(jsonObject.opt("thumbnailattachments"), attachmentFactory));
		blog.setImageattachments(JsonUtil.optModelObjectList(jsonObject.opt("imageattachments"), attachmentFactory));
		blog.setOtherattachments(JsonUtil.optModelObjectList(jsonObject.opt("otherattachments"), attachmentFactory));
		return blog;
	}
}
