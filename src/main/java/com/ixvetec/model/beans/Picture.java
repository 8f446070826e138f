package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A picture of an album; its id is the attachment id the picture answer asks for.
 */
public class Picture implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The int albumId defaults to 0 when never set; the String pictureId stays null until set.
	 */
	private int albumId;
	private String pictureId;
	private String pictureUrl;

	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public String getPictureId() {
		return pictureId;
	}
	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
