package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A file attached to a blog entry or article; pictureurl, when set, is the image to show.
 */
public class Attachment implements Serializable {

	/**
	 * Keep this value; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String url;
	/**
	 * Null or empty when the attachment has no image to show.
	 */
	private String pictureurl;
	private String filename;
	/**
	 * The extension is kept as the server gives it, apart from filename.
	 */
	private String attachmentextension;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getAttachmentextension() {
		return attachmentextension;
	}
	public void setAttachmentextension(String attachmentextension) {
		this.attachmentextension = attachmentextension;
	}
}
