package com.ixvetec.view;

import android.app.Activity;

import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Attachment;
import com.ixvetec.model.beans.Blog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A blog entry's body and attachments, one at a time.
 */
public class BlogAttachmentViewAdapter extends AttachmentViewAdapter<Blog> {

	/** The body is HTML when it holds a tag; the server sends plain text without any. */
	static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

	public BlogAttachmentViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(context, downloadImageListener);
	}

	@Override
	protected boolean hasAttachments(Blog blog) {
		return blog.hasAttachments();
	}

	@Override
	protected boolean hasHtmlContent(Blog blog) {
		// Example: "a <b>x</b>" counts as HTML; "1 < 2" and "a<>b" do not, as a tag needs a letter
		// or slash after "<".
		return blog.getMessage() != null && HTML_TAG.matcher(blog.getMessage()).find();
	}

	@Override
	protected String getHtmlContent(Blog blog) {
		return blog.getMessage();
	}

	@Override
	protected String getTextContent(Blog blog) {
		// The same message as getHtmlContent; hasHtmlContent picks which one is shown.
		return blog.getMessage();
	}

	@Override
	protected List<Attachment> getAttachments(Blog blog) {
		return blog.getAttachments();
	}
}
