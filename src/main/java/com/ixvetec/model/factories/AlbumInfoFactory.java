/*
 * Maps one album JSON object onto an AlbumInfo bean, field by field, and returns null for a null
 * object.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.AlbumInfo;

import org.json.JSONObject;

/**
 * Builds an AlbumInfo from one of an album list's albumbits.
 */
public class AlbumInfoFactory implements ModelFactory<AlbumInfo> {

	/**
	 * A single shared instance; create keeps no state between calls, so the same instance can be
	 * reused for every album.
	 */
	private static AlbumInfoFactory factory = new AlbumInfoFactory();

	public static AlbumInfoFactory getFactory() {
		return factory;
	}

	public AlbumInfo create(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		AlbumInfo album = new AlbumInfo();
		album.setAlbumId(jsonObject.optInt("albumid"));
		album.setAttachmentId(jsonObject.optInt("attachmentid"));
		// Accepts true/false, 1/0 or their string forms, and gives false when the key is absent.
		album.setHasThumbnail(JsonUtil.optBoolean(jsonObject, "hasthumbnail"));
		// optInt gives 0 when the key is absent or not a number, and the same holds for the other
		// int fields below.
		album.setThumbnailDateline(jsonObject.optInt("thumbnail_dateline"));
		// Absent keys and JSON null both become null here, not the string "null".
		album.setTitleHtml(JsonUtil.optString(jsonObject, "title_html"));
		album.setPictureDate(JsonUtil.optString(jsonObject, "picturedate"));
		album.setPictureTime(JsonUtil.optString(jsonObject, "picturetime"));
		album.setPictureCount(jsonObject.optInt("picturecount"));
		album.setDescriptionHtml(JsonUtil.optString(jsonObject, "description_html"));
		album.setLastPictureDate(jsonObject.optInt("lastpicturedate"));
		album.setPictureurl(JsonUtil.optString(jsonObject, "pictureurl"));
		return album;
	}
}
