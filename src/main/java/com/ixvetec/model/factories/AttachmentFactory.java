/*
 * Copies the four string fields of an attachment JSON object into an Attachment, and returns null
 * for a null object.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Attachment;

import org.json.JSONObject;

/**
 * Builds an Attachment of a blog entry or article.
 */
public class AttachmentFactory implements ModelFactory<Attachment> {

	private static AttachmentFactory factory = new AttachmentFactory();

	public static AttachmentFactory getFactory() {
		return factory;
	}

	public Attachment create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Attachment attachment = new Attachment();
		// Each field is null when its key is absent or JSON null, so callers must check before
		// using a URL.
		attachment.setUrl(JsonUtil.optString(jsonObject, "url"));
		attachment.setPictureurl(JsonUtil.optString(jsonObject, "pictureurl"));
		attachment.setFilename(JsonUtil.optString(jsonObject, "filename"));
		attachment.setAttachmentextension(JsonUtil.optString(jsonObject, "attachmentextension"));
		return attachment;
	}
}
