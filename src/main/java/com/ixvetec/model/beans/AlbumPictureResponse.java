/*
 * Carries one album picture, its URL and caption, and the ids of its neighbours in the album, on
 * top of whatever ResponseWithComments holds. The next and previous getters fall back to the
 * current picture's id when no neighbour id was set, so stepping past either end stays on the same
 * picture.
 */
package com.ixvetec.model.beans;

public class AlbumPictureResponse extends ResponseWithComments {
	private static final long serialVersionUID = -1199845367475336750L;
	
	private String albumId;
	private String pictureId;
	private int nextPictureId;
	private int prevPictureId;
	private String pictureUrl;
	private String caption;
	
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}
	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}
	
	public String getAlbumId() {
		return this.albumId;
	}
	
	/*
	 * If in the case that the API does not return nextpictureid or prevpictureid
	 * we set this majick trick to make sure the gallery never breaks
	 */
	
	public String getPictureId() {
		return this.pictureId;
	}
	public int getNextPictureId() {
		// nextPictureId is 0 until set, so any value of 0 or less returns the current id instead;
		// with pictureId "42" and nothing set, the result is 42. Integer.parseInt throws
		// NumberFormatException if pictureId is null or not numeric.
		return this.nextPictureId > 0 ? this.nextPictureId : Integer.parseInt(pictureId);
	}
	public void setNextPictureId(int nextPictureId) {
		this.nextPictureId = nextPictureId;
	}
	public int getPrevPictureId() {
		// The same fallback as getNextPictureId: a prevPictureId of 0 or less yields pictureId
		// parsed as an int.
		return this.prevPictureId > 0 ? this.prevPictureId : Integer.parseInt(pictureId);
	}
	public void setPrevPictureId(int prevPictureId) {
		this.prevPictureId = prevPictureId;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getCaption() {
		return caption;
	}
	
}
