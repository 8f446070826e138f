/*
 * Feeds an Article to AttachmentViewAdapter. It answers whether the article has attachments and
 * which ones, and gives the article's message as both the HTML and the text content. Whether the
 * message counts as HTML is decided by BlogAttachmentViewAdapter's tag pattern, so articles and
 * blog entries are judged the same way.
 */
package com.ixvetec.view;

import android.app.Activity;

import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Attachment;
import com.ixvetec.model.beans.Article;

import java.util.List;

/**
 * An article's body and attachments, one at a time.
 */
public class ArticleAttachmentViewAdapter extends AttachmentViewAdapter<Article> {

	public ArticleAttachmentViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(context, downloadImageListener);
	}

	@Override
	protected boolean hasAttachments(Article article) {
		return article.hasAttachments();
	}

	@Override
	protected boolean hasHtmlContent(Article article) {
		// A message counts as HTML only if it holds something shaped like a tag, for example "<b>"
		// or "</p>"; a lone "a < b" does not match, and a null message is never HTML.
		return article.getMessage() != null
				&& BlogAttachmentViewAdapter.HTML_TAG.matcher(article.getMessage()).find();
	}

	@Override
	protected String getHtmlContent(Article article) {
		return article.getMessage();
	}

	@Override
	protected String getTextContent(Article article) {
		return article.getMessage();
	}

	@Override
	protected List<Attachment> getAttachments(Article article) {
		return article.getAttachments();
	}
}
