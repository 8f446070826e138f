package com.ixvetec.model.beans;

import java.util.List;

/**
 * A user's albums and whether a new album may be made.
 */
public class AlbumUserResponse {

	/**
	 * albums is null until setAlbums is called, not an empty list.
	 */
	private List<AlbumInfo> albums;
	private boolean canMakeNewAlbum;

	public List<AlbumInfo> getAlbums() {
		return albums;
	}
	public boolean canMakeNewAlbum() {
		return canMakeNewAlbum;
	}
	public void setAlbums(List<AlbumInfo> albums) {
		this.albums = albums;
	}
	public void setCanMakeNewAlbum(boolean canMakeNewAlbum) {
		this.canMakeNewAlbum = canMakeNewAlbum;
	}
}
