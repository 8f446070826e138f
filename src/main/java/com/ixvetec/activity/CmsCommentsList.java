/*
 * Lists an article's comments, starting from the answer the article screen passed in, and posts
 * new ones. onCreate shows those comments at once, with the form open when the caller reported
 * none. After a post succeeds the base class calls loadComments, which fetches page 1 of the
 * article view again, and onCommentsLoaded replaces cmsResponse and redraws the list. Whether the
 * add button or the form shows follows the article's comments-enabled flag.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.apimethods.ContentPostCommentServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

/**
 * An article's comments (startCmsCommentsList).
 */
public class CmsCommentsList extends CommentsListActivity<PaginableServerResponse<CmsViewResponse>> {

	private CmsViewResponse cmsResponse;
	/** True when there are no comments yet: the comment form opens at once. */
	private boolean openCommentForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentslist);
		cmsResponse = (CmsViewResponse) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_CMS_RESPONSE);
		openCommentForm = getIntent().getBooleanExtra(NavigationActivityHelper.EXTRA_OPEN_COMMENT_FORM, false);
		((TextView) findViewById(R.id.title_text)).setText(R.string.comments_list_title);
		setUpCommentList();
		// the opener fetched the article's first page already
		showComments(cmsResponse.getComments(), cmsResponse.getArticle().isCommentsEnabled(), openCommentForm);
	}

	@Override
	protected void loadComments() {
		showInderterminateProgressBar();
		ServicesManager.getServerRequestBuilder()
				.buildCmsViewServerRequest(createLoadCommentsListener(), cmsResponse.getArticle().getNodeId(), 1)
				.asyncExecute();
	}

	@Override
	protected void onCommentsLoaded(PaginableServerResponse<CmsViewResponse> response) {
		cmsResponse = response.getResponseContent();
		// Passes false, so after a reload the form closes and, where comments are enabled, the add
		// button shows again.
		showComments(cmsResponse.getComments(), cmsResponse.getArticle().isCommentsEnabled(), false);
	}

	@Override
	protected void postComment(String message, ServerRequestListener<Boolean> listener) {
		ContentPostCommentServerRequest request = new ContentPostCommentServerRequest();
		request.setServerRequestParams(ContentPostCommentServerRequest.createServerRequestParams(message,
				cmsResponse.getArticle().getNodeId()));
		request.setServerRequestListener(listener);
		request.asyncExecute();
	}
}
