/*
 * Builds an Article from one JSON object that may arrive in either of two shapes. For most fields
 * it reads a primary key and only falls back to an alternative key when the first is missing or
 * JSON null. The pairs are avatarurl then avatar."0", node then article.nodeid, comment_count then
 * replycount, authorid then userid, authorname then username, previewtext then pagetext, and
 * publishdate then publishtime. The three attachment lists are each converted through
 * JsonUtil.optModelObjectList with the shared AttachmentFactory. A null input yields null rather
 * than an empty Article.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Article;

import org.json.JSONObject;

public class ArticleFactory implements ModelFactory<Article> {

	private static ArticleFactory factory = new ArticleFactory();

	private static final String AUTHORID_JSON_FIELD = "authorid";
	private static final String USERID_JSON_FIELD = "userid";
	private static final String AUTHORNAME_JSON_FIELD = "authorname";
	private static final String USERNAME_JSON_FIELD = "username";
	private static final String AVATARURL_JSON_FIELD = "avatarurl";
	private static final String AVATAR_JSON_FIELD = "avatar";
	private static final String ZERO_JSON_FIELD = "0";

	private static final String COMMENT_TOTAL_JSON_FIELD = "comment_count";
	private static final String REPLY_COUNT_JSON_FIELD = "replycount";
	private static final String TITLE_JSON_FIELD = "title";
	private static final String PREVIEWTEXT_JSON_FIELD = "previewtext";
	private static final String PREVIEWIMAGE_JSON_FIELD = "previewimage";
	private static final String PAGETEXT_JSON_FIELD = "pagetext";
	private static final String NODEID_JSON_FIELD = "nodeid";
	private static final String NODE_JSON_FIELD = "node";
	private static final String ARTICLE_JSON_FIELD = "article";
	private static final String PUBLISHTIME_JSON_FIELD = "publishtime";
	private static final String PUBLISHDATE_JSON_FIELD = "publishdate";
	private static final String SETPUBLISH_JSON_FIELD = "setpublish";
	private static final String COMMENTS_ENABLED_JSON_FIELD = "comments_enabled";
	private static final String IMAGEATTACHMENTS_JSON_FIELD = "imageattachments";
	private static final String THUMBNAILATTACHMENTS_JSON_FIELD = "thumbnailattachments";
	private static final String OTHERATTACHMENTS_JSON_FIELD = "otherattachments";

	@SuppressWarnings("unused")
	private final static String TAG = ArticleFactory.class.getSimpleName();

	public static ArticleFactory getFactory() {
		return factory;
	}

	public Article create(JSONObject jsonObject) {
		// Remains null for a null input, so callers must check the result before use.
		Article content = null;
		if (jsonObject != null) {
			content = new Article();

			// The nested "avatar" lookup is tried only when "avatarurl" is missing or JSON null.
			// An empty-string avatarurl still wins.
			if (!jsonObject.isNull(AVATARURL_JSON_FIELD)) {
				content.setAvatarurl(jsonObject.optString(AVATARURL_JSON_FIELD));
			} else {
				addExtraAvatarurl(content, jsonObject);
			}
			// The top-level "node" value is used as the node id first. The nested article.nodeid
			// is consulted only if "node" is missing or null.
			if (!jsonObject.isNull(NODE_JSON_FIELD)) {
				content.setNodeId(jsonObject.optString(NODE_JSON_FIELD));
			} else {
				if (!jsonObject.isNull(ARTICLE_JSON_FIELD)) {
					JSONObject article_json = jsonObject.optJSONObject(ARTICLE_JSON_FIELD);
					if (article_json != null && !article_json.isNull(NODEID_JSON_FIELD)) {
						content.setNodeId(article_json.optString(NODEID_JSON_FIELD));
					}
				}
			}
			// For example, {"replycount":5} sets a total of 5, while
			// {"comment_count":2,"replycount":5} sets 2. With neither key present,
			// setCommentsTotal is not called.
			if (!jsonObject.isNull(COMMENT_TOTAL_JSON_FIELD)) {
				content.setCommentsTotal(jsonObject.optInt(COMMENT_TOTAL_JSON_FIELD));
			} else {
				if (!jsonObject.isNull(REPLY_COUNT_JSON_FIELD)) {
					content.setCommentsTotal(jsonObject.optInt(REPLY_COUNT_JSON_FIELD));
				}
			}
			if (!jsonObject.isNull(TITLE_JSON_FIELD)) {
				content.setTitle(jsonObject.optString(TITLE_JSON_FIELD));
			}
			if (!jsonObject.isNull(AUTHORID_JSON_FIELD)) {
				content.setAuthorid(jsonObject.optString(AUTHORID_JSON_FIELD));
			} else {
				if (!jsonObject.isNull(USERID_JSON_FIELD)) {
					content.setAuthorid(jsonObject.optString(USERID_JSON_FIELD));
				}
			}
			if (!jsonObject.isNull(AUTHORNAME_JSON_FIELD)) {
				content.setAuthorname(jsonObject.optString(AUTHORNAME_JSON_FIELD));
			} else {
				if (!jsonObject.isNull(USERNAME_JSON_FIELD)) {
					content.setAuthorname(jsonObject.optString(USERNAME_JSON_FIELD));
				}
			}
			if (!jsonObject.isNull(PREVIEWIMAGE_JSON_FIELD)) {
				content.setPreviewimage(jsonObject.optString(PREVIEWIMAGE_JSON_FIELD));
			}
			// Both keys feed the same message field. previewtext is preferred, and the full
			// pagetext is used only when previewtext is missing or null.
			if (!jsonObject.isNull(PREVIEWTEXT_JSON_FIELD)) {
				content.setMessage(jsonObject.optString(PREVIEWTEXT_JSON_FIELD));
			} else {
				if (!jsonObject.isNull(PAGETEXT_JSON_FIELD)) {
					content.setMessage(jsonObject.optString(PAGETEXT_JSON_FIELD));
				}
			}
			if (!jsonObject.isNull(PUBLISHDATE_JSON_FIELD)) {
				// The long value is passed to JsonUtil.optDate, and publishdate takes priority
				// over publishtime. With neither key present, the publish date stays unset.
				content.setPublishDate(JsonUtil.optDate(jsonObject.optLong(PUBLISHDATE_JSON_FIELD)));
			} else {
				if (!jsonObject.isNull(PUBLISHTIME_JSON_FIELD)) {
					content.setPublishDate(JsonUtil.optDate(jsonObject.optLong(PUBLISHTIME_JSON_FIELD)));
				}
			}

			// setPublished runs only when "setpublish" is present and non-null. Otherwise the
			// Article keeps whatever value it started with.
			if (!jsonObject.isNull(SETPUBLISH_JSON_FIELD)) {
				content.setPublished(JsonUtil.optBoolean(jsonObject, SETPUBLISH_JSON_FIELD, true));
			}

			// Unlike setpublish, this is called on every object, so its result always replaces the
			// Article's starting value.
			content.setCommentsEnabled(JsonUtil.optBoolean(jsonObject, COMMENTS_ENABLED_JSON_FIELD));

			// Each attachment list is set only when its key is present, so an absent list stays
			// unset rather than empty.
			if (!jsonObject.isNull(THUMBNAILATTACHMENTS_JSON_FIELD)) {
				content.setThumbnailattachments(JsonUtil.optModelObjectList(jsonObject.opt(THUMBNAILATTACHMENTS_JSON_FIELD), AttachmentFactory.getFactory()));
			}

			if (!jsonObject.isNull(IMAGEATTACHMENTS_JSON_FIELD)) {
				content.setImageattachments(JsonUtil.optModelObjectList(jsonObject.opt(IMAGEATTACHMENTS_JSON_FIELD), AttachmentFactory.getFactory()));
			}

			if (!jsonObject.isNull(OTHERATTACHMENTS_JSON_FIELD)) {
				content.setOtherattachments(JsonUtil.optModelObjectList(jsonObject.opt(OTHERATTACHMENTS_JSON_FIELD), AttachmentFactory.getFactory()));
			}
		}
		return content;
	}

	/**
	 * Reads the avatar url from the "0" entry of the "avatar" object, used
	 * when no "avatarurl" field is present.
	 * 
	 * @param content
	 * @param jsonObject
	 */
	public void addExtraAvatarurl(Article content, JSONObject jsonObject) {
		// If "avatar" holds anything other than an object, such as an array, optJSONObject returns
		// null and no avatar url is set.
		if (!jsonObject.isNull(AVATAR_JSON_FIELD)) {
			JSONObject avatarJSONObject = jsonObject.optJSONObject(AVATAR_JSON_FIELD);
			if (avatarJSONObject != null && !avatarJSONObject.isNull(ZERO_JSON_FIELD)) {
				content.setAvatarurl(avatarJSONObject.optString(ZERO_JSON_FIELD));
			}
		}
	}
}
