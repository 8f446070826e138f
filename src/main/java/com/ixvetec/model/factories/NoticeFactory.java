/*
 * Copies a forum notice's id and its HTML and plain texts into a Notice, and returns null for a
 * null object.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Notice;

import org.json.JSONObject;

/**
 * Builds a forum Notice.
 */
public class NoticeFactory implements ModelFactory<Notice> {

	private static NoticeFactory factory = new NoticeFactory();

	public static NoticeFactory getFactory() {
		return factory;
	}

	public Notice create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Notice notice = new Notice();
		// The id stays a string, and each field is null when its key is absent or JSON null.
		notice.setNoticeId(JsonUtil.optString(jsonObject, "noticeid"));
		notice.setNoticeHtml(JsonUtil.optString(jsonObject, "notice_html"));
		notice.setNoticePlain(JsonUtil.optString(jsonObject, "notice_plain"));
		return notice;
	}
}
