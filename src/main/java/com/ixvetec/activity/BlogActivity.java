/*
 * Shows one blog entry fetched by the id in the intent, laid out by EntryActivity. The request is
 * sent once in onCreate; its listener keeps the answer in blogResponse and hands the title, a
 * by-line chosen by status and the entry to showEntry. The comment count, whose tap calls
 * openComments, is set up only inside showEntry, so blogResponse is filled before openComments can
 * run.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Blog;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.BlogAttachmentViewAdapter;

/**
 * A blog entry (startBlogActivity).
 */
public class BlogActivity extends EntryActivity {

	private String blogId;
	private BlogBlogResponse blogResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entryactivity);
		blogId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_BLOG_ID);
		((TextView) findViewById(R.id.title_text)).setText(R.string.blog_activity_title);
		ServicesManager.getServerRequestBuilder().buildBlogEntryServerRequest(createBlogEntryListener(), blogId)
				.asyncExecute();
	}

	@Override
	protected void openComments(boolean noComments) {
		NavigationActivityHelper.startBlogCommentsList(this, blogResponse, noComments);
	}

	/**
	 * The by-line as the blog list rows word it, by the entry's status.
	 */
	private String getByline(Blog blog) {
		// Example: status "pending" gives the will-be-published wording with the author and post
		// date; any status other than "draft" or "pending", null included, takes the published
		// wording.
		if("draft".equals(blog.getStatus())) {
			return getString(R.string.blogs_by_username_not_published, blog.getPostedby_username());
		} else if("pending".equals(blog.getStatus())) {
			return getString(R.string.blogs_by_username_will_be_published_on_tag, blog.getPostedby_username(),
					blog.getFormattedPostDate());
		}
		return getString(R.string.blogs_by_username_published_on_tag, blog.getPostedby_username(),
				blog.getFormattedPostDate());
	}

	private ServerRequestListener<BlogBlogResponse> createBlogEntryListener() {
		return new ServerRequestListener<BlogBlogResponse>() {
			@Override
			public void onServerRequestSuccess(BlogBlogResponse response) {
				blogResponse = response;
				Blog blog = response.getBlog();
				showEntry(blog.getTitle(), getByline(blog), blog.getCommentsTotal(),
						new BlogAttachmentViewAdapter(BlogActivity.this, attachmentDownloadImageListener), blog,
						blog.hasAttachments());
			}

			@Override
			public void onServerRequestError(AppError error) {
				// No progress indicator was raised for this request, so an error needs only the
				// dialog and a cancel needs nothing.
				showError(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
