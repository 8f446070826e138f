package com.ixvetec.model.beans;

import java.util.List;

/**
 * One page of an album: its pictures, the upload hash pair and whether the user may add pictures.
 */
public class AlbumResponse {

	private List<Picture> pictures;
	/**
	 * posthash and poststarttime form one upload hash pair; keep both from the same answer.
	 */
	private String posthash;
	private String poststarttime;
	private boolean canAddPicture;

	public List<Picture> getPictures() {
		return pictures;
	}
	public void setPictures(List<Picture> pictures) {
		this.pictures = pictures;
	}
	public void setPosthash(String posthash) {
		this.posthash = posthash;
	}
	public void setPoststarttime(String poststarttime) {
		this.poststarttime = poststarttime;
	}
	public void setCanAddPicture(boolean canAddPicture) {
		this.canAddPicture = canAddPicture;
	}
}
