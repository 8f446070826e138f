/*
 * Shows one article fetched by the node id in the intent, laid out by EntryActivity. onCreate asks
 * for page 1 of the article view, and the listener keeps the unwrapped answer in cmsResponse and
 * passes the title, a by-line and the article to showEntry. The comments list is opened with that
 * same answer, so it can show the first page of comments without fetching again.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Article;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.ArticleAttachmentViewAdapter;

/**
 * An article (startCmsActivity).
 */
public class CmsActivity extends EntryActivity {

	private String nodeId;
	private CmsViewResponse cmsResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entryactivity);
		nodeId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_NODE_ID);
		((TextView) findViewById(R.id.title_text)).setText(R.string.cms_activity_title);
		ServicesManager.getServerRequestBuilder().buildCmsViewServerRequest(createCmsViewListener(), nodeId, 1)
				.asyncExecute();
	}

	@Override
	protected void openComments(boolean noComments) {
		NavigationActivityHelper.startCmsCommentsList(this, cmsResponse, noComments);
	}

	private ServerRequestListener<PaginableServerResponse<CmsViewResponse>> createCmsViewListener() {
		return new ServerRequestListener<PaginableServerResponse<CmsViewResponse>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<CmsViewResponse> response) {
				// The paging wrapper is dropped; only its content is kept and later handed to the
				// comments list.
				cmsResponse = response.getResponseContent();
				// Example: an unpublished article shows the not-published wording with the author
				// name only and no date.
				Article article = cmsResponse.getArticle();
				// worded as the article list rows word it
				String byline = article.isPublished() ? getString(R.string.blogs_by_username_published_on_tag,
						article.getAuthorname(), article.getFormattedPublishDate()) : getString(
						R.string.blogs_by_username_not_published, article.getAuthorname());
				showEntry(article.getTitle(), byline, article.getCommentsTotal(),
						new ArticleAttachmentViewAdapter(CmsActivity.this, attachmentDownloadImageListener), article,
						article.hasAttachments());
			}

			@Override
			public void onServerRequestError(AppError error) {
				showError(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
