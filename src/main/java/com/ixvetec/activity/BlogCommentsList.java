package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.apimethods.BlogPostPostCommentServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

/**
 * A blog entry's comments (startBlogCommentsList).
 */
public class BlogCommentsList extends CommentsListActivity<BlogBlogResponse> {

	/**
	 * Starts as the opener's response and is replaced by each load, so posting uses the latest
	 * blog id.
	 */
	private BlogBlogResponse blogResponse;
	/** True when there are no comments yet: the comment form opens at once. */
	private boolean openCommentForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentslist);
		blogResponse = (BlogBlogResponse) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_BLOG_RESPONSE);
		openCommentForm = getIntent().getBooleanExtra(NavigationActivityHelper.EXTRA_OPEN_COMMENT_FORM, false);
		((TextView) findViewById(R.id.title_text)).setText(R.string.comments_list_title);
		setUpCommentList();
		// the list rows pass a response that holds only the blog, so the comments load here
		loadComments();
	}

	@Override
	protected void loadComments() {
		showInderterminateProgressBar();
		// Reloads the whole entry, because its answer carries both the blog and its comments.
		ServicesManager.getServerRequestBuilder()
				.buildBlogEntryServerRequest(createLoadCommentsListener(), blogResponse.getBlog().getBlogid()).asyncExecute();
	}

	@Override
	protected void onCommentsLoaded(BlogBlogResponse response) {
		blogResponse = response;
		// whether the user may comment is known only now, so the form opens now
		showComments(response.getComments(), response.getBlog().canPostcomment(), openCommentForm);
		// Cleared so that the reload after a post keeps the form behind its button.
		openCommentForm = false;
	}

	@Override
	protected void postComment(String message, ServerRequestListener<Boolean> listener) {
		BlogPostPostCommentServerRequest request = new BlogPostPostCommentServerRequest();
		request.setServerRequestParams(BlogPostPostCommentServerRequest.createServerRequestParams(message,
				blogResponse.getBlog().getBlogid()));
		request.setServerRequestListener(listener);
		request.asyncExecute();
	}
}
