/*
 * Holds one blog entry's text, poster, rating, flags and three attachment lists, and builds
 * combined attachment lists from them. Attachments and the formatted date follow the same caching
 * rules as Article. getAllImageAttachments keeps thumbnails followed by images until a setter
 * clears the cache, and getAttachments rebuilds its list on each call. toString prints every
 * field, including the caches in whatever state the getters last left them.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Blog implements Serializable {

	private static final long serialVersionUID = -5882634992895254320L;
	
	private static final String POSTDATE_FORMAT_PATTERN = "MM-dd-yyyy";
	
	/**
	 * One static formatter is shared by every Blog instance, with the same month-day-year pattern
	 * as Article.
	 */
	private static final DateFormat postDateDf = new SimpleDateFormat(POSTDATE_FORMAT_PATTERN);
	private int page;
	
	private String status;
	
	private String avatarurl;
	private String blogid;
	private String blogtitle;
	private int commentsTotal;
	private String message;
	private String message_plain;
	private String postedby_username;
	private String profilepicurl;
	private String ratingnum;
	private Date postDate;
	private String title;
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
	private boolean canPostcomment;
	private boolean canEdit;
	
	/**
	 * Cached result of getFormattedPostDate; null means not formatted yet.
	 */
	private String formattedDate;
	
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public String getBlogid() {
		return blogid;
	}
	public void setBlogid(String blogid) {
		this.blogid = blogid;
	}
	public String getBlogtitle() {
		return blogtitle;
	}
	public void setBlogtitle(String blogtitle) {
		this.blogtitle = blogtitle;
	}
	public int getCommentsTotal() {
		return commentsTotal;
	}
	public void setCommentsTotal(int commentsTotal) {
		this.commentsTotal = commentsTotal;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}	
	public void setMessage_plain(String message_plain) {
		this.message_plain = message_plain;
	}
	public String getMessage_plain() {
		return message_plain;
	}
	public String getPostedby_username() {
		return postedby_username;
	}	
	public void setPostedby_username(String postedby_username) {
		this.postedby_username = postedby_username;
	}
	public String getProfilepicurl() {
		return profilepicurl;
	}
	public void setProfilepicurl(String profilepicurl) {
		this.profilepicurl = profilepicurl;
	}
	public String getRatingnum() {
		return ratingnum;
	}
	public void setRatingnum(String ratingnum) {
		this.ratingnum = ratingnum;
	}
	public Date getPostDate() {
		return postDate;
	}
	/**
	 * Like Article, this clears formattedDate, so the new date is shown.
	 */
	public void setPostDate(Date date) {
		this.postDate = date;
		this.formattedDate = null;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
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
		// Clearing the cache makes the next getAllImageAttachments include the new image list.
		this.allimageattachments = null;
	}
	public List<Attachment> getImageattachments() {
		return imageattachments;
	}
	public void setOtherattachments(List<Attachment> otherattachments) {
		this.otherattachments = otherattachments;
	}
	public List<Attachment> getOtherattachments() {
		return otherattachments;
	}
	
	public boolean canPostcomment() {
		return canPostcomment;
	}
	
	public void setCanPostcomment(boolean canPostcomment) {
		this.canPostcomment = canPostcomment;
	}
	
	public boolean canEdit() {
		return canEdit;
	}
	
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	
	public String getFormattedPostDate() {
		if (formattedDate == null) {
			// The local postDate hides the field of the same name and is read through the getter.
			Date postDate = getPostDate();
			if(postDate != null){
				formattedDate = postDateDf.format(postDate);
			}
			else{
				// A null date is cached as "", so later calls return "" until setPostDate resets
				// the cache.
				formattedDate = "";
			}
		}
		return formattedDate;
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
		// Built only when no cache exists and at least one source list is non-null, thumbnails
		// first; with both lists null the result is null. With 1 thumbnail and 2 images it holds 3
		// entries, and later calls return that same object.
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
		// When no list has entries, allattachments is left as it was, which is null if it was
		// never built.
		if(hasAttachments()){
			allattachments = new ArrayList<Attachment>();
			List<Attachment> imageAttachments = getAllImageAttachments();
			if(imageAttachments != null){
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
	
	@Override
	public String toString() {
		// The cache fields show only what earlier getter calls produced, so before any call
		// allimageattachments, allattachments and formattedDate print as null; the lists print
		// through their own toString.
		return "Blog [avatarurl=" + avatarurl + ", blogid=" + blogid
				+ ", blogtitle=" + blogtitle + ", commentsTotal="
				+ commentsTotal + ", message=" + message
				+ ", message_plain=" + message_plain + ", postedby_username="
				+ postedby_username + ", profilepicurl=" + profilepicurl
				+ ", ratingnum=" + ratingnum 
				+ ", postDate=" + postDate + ", title=" + title 
				+", thumbnailattachments=" + thumbnailattachments 
				+ ", imageattachments=" + imageattachments
				+ ", otherattachments=" + otherattachments 
				+ ", allimageattachments="
				+ allimageattachments + ", allattachments=" + allattachments
				+ ", canPostcomment=" + canPostcomment 
				+ ", canEdit=" + canEdit
				+ ", formattedDate=" + formattedDate 
				+ "]";
	}			
}
