/*
 * Holds one article's text, author, flags and three attachment lists, and builds combined
 * attachment lists from them. getAllImageAttachments caches thumbnails followed by images until a
 * setter for either list clears the cache. getAttachments builds a fresh list on every call from
 * that image list plus the other attachments. The publish date is formatted as month-day-year and
 * cached until setPublishDate replaces the date.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Article implements Serializable {
	
	private static final long serialVersionUID = -1882634882895254320L;
	
	private static final String POSTDATE_FORMAT_PATTERN = "MM-dd-yyyy";
	
	/**
	 * One static formatter is shared by every Article instance; its pattern gives two-digit month
	 * and day and a four-digit year, joined by hyphens.
	 */
	private static final DateFormat postDateDf = new SimpleDateFormat(POSTDATE_FORMAT_PATTERN);
	
	private String authorid;
	private String authorname;
	private String avatarurl;
	private String contentId;
	private boolean canEdit;
	private String message;
	private String message_plain;
	private String node;
	private Date publishDate;
	private int commentsTotal;
	private String title;
	private boolean published;
	private List<Attachment> thumbnailattachments;
	private List<Attachment> imageattachments;
	private List<Attachment> otherattachments;
	/**
	 * Cache for getAllImageAttachments; null means it must be rebuilt on the next call.
	 */
	private List<Attachment> allimageattachments;
	/**
	 * Replaced by a new list each time getAttachments runs while attachments exist.
	 */
	private List<Attachment> allattachments;
	private String previewimage;
	private boolean commentsEnabled = false;
	
	/**
	 * Cached result of getFormattedPublishDate; null means not formatted yet.
	 */
	private String formattedDate;
	
	
	public List<Attachment> getThumbnailattachments() {
		return thumbnailattachments;
	}
	public void setThumbnailattachments(List<Attachment> thumbnailattachments) {
		this.thumbnailattachments = thumbnailattachments;
		// Clearing the cache makes the next getAllImageAttachments include the new thumbnail list.
		this.allimageattachments = null;
	}
	public void setImageattachments(List<Attachment> imageattachments) {
		this.imageattachments = imageattachments;
		this.allimageattachments = null;
	}
	public List<Attachment> getImageattachments() {
		return imageattachments;
	}
	/**
	 * The image cache holds no other attachments, so this setter leaves it alone; getAttachments
	 * picks up the new list on its next call.
	 */
	public void setOtherattachments(List<Attachment> otherattachments) {
		this.otherattachments = otherattachments;
	}
	public List<Attachment> getOtherattachments() {
		return otherattachments;
	}
	
	public String getFirstAttachmentUrl() {
		String url = null;
		// The first thumbnail wins, then the first image; other attachments are never used, and
		// null is returned when both lists are null or empty.
		if(thumbnailattachments != null && !thumbnailattachments.isEmpty()){
			url = thumbnailattachments.get(0).getUrl();
		}
		else if(imageattachments != null && !imageattachments.isEmpty()){
			url = imageattachments.get(0).getUrl();
		}
		
		return url;
	}
	
	public List<Attachment> getAllImageAttachments() {
		// The list is built only when no cache exists and at least one source list is non-null;
		// with both null the result is null, not an empty list. With 2 thumbnails and 3 images the
		// result has 5 entries, thumbnails first, and later calls return that same list object.
		if(allimageattachments == null && (imageattachments != null || thumbnailattachments != null)){
			allimageattachments = new ArrayList<Attachment>();
			if(thumbnailattachments != null){
				allimageattachments.addAll(thumbnailattachments);
			}
			if(imageattachments != null){
				allimageattachments.addAll(imageattachments);
			}
		}
		return allimageattachments;
	}
	
	public List<Attachment> getAttachments() {
		// When no list has entries, nothing is rebuilt and whatever allattachments last held is
		// returned, which is null if it was never built.
		if(hasAttachments()){
			allattachments = new ArrayList<Attachment>();
			List<Attachment> imageAttachments = getAllImageAttachments();
			if(imageAttachments != null){
				// The second call returns the same cached list, so image attachments come first,
				// followed by the others.
				allattachments.addAll(getAllImageAttachments());
			}
			if(otherattachments != null){
				allattachments.addAll(otherattachments);
			}
		}
		return allattachments;
	}
	
	public boolean hasAttachments() {
		// True if any of the three lists is non-null and has at least one entry.
		return (imageattachments != null && !imageattachments.isEmpty()) ||
				(otherattachments != null && !otherattachments.isEmpty()) ||
				(thumbnailattachments != null && !thumbnailattachments.isEmpty());
	}
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}
	public void setCommentsEnabled(boolean enabled) {
		this.commentsEnabled = enabled;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public int getCommentsTotal() {
		return commentsTotal;
	}
	public void setCommentsTotal(int commentsTotal) {
		this.commentsTotal = commentsTotal;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public boolean canEdit() {
		return canEdit;
	}
	
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	public String getNodeId() {
		return node;
	}
	
	public void setNodeId(String node) {
		this.node = node;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String text) {
		this.message = text;
	}
	public String getMessage_plain() {
		return message_plain;
	}
	public String getPreviewimageUrl() {
	    return previewimage;
	}
	public void setPreviewimage(String previewimage) {
		this.previewimage = previewimage;
	}
	public Date getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(Date date) {
		this.publishDate = date;
		// Clearing the cache makes getFormattedPublishDate format the new date on its next call.
		this.formattedDate = null;
	}
	public boolean isPublished() {
		return published;
	}
	public void setPublished(boolean published) {
		this.published = published;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String username) {
		this.authorname = username;
	}
	
	public String getFormattedPublishDate() {
		// A null date is cached as "", so later calls return "" until setPublishDate resets the
		// cache.
		if (formattedDate == null) {
			if(this.publishDate != null){
				formattedDate = postDateDf.format(publishDate);
			}
			else{
				formattedDate = "";
			}
		}
		return formattedDate;
	}
}
