package com.ixvetec.model.factories;

import com.ixvetec.model.beans.Picture;

import org.json.JSONObject;

/**
 * Builds a Picture from one of an album's picturebits; the album id is set by the caller.
 */
public class PictureFactory implements ModelFactory<Picture> {

	private static PictureFactory factory = new PictureFactory();

	public static PictureFactory getFactory() {
		return factory;
	}

	/**
	 * A null object gives null, not an empty Picture. Only the id and url are read; the album id
	 * stays unset here.
	 */
	public Picture create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Picture picture = new Picture();
		picture.setPictureId(JsonUtil.optString(jsonObject, "attachmentid"));
		picture.setPictureUrl(JsonUtil.optString(jsonObject, "pictureurl"));
		return picture;
	}
}
