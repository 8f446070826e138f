/*
 * Shows an item's body and its optional attachments in one layout, with two panels that swap in
 * place. Subclasses answer the abstract hooks: whether the item has HTML and attachments, and what
 * its HTML, plain text and attachment list are. fillView stores those answers in the ViewHolder
 * and starts on the body panel. showAttachments, showContent and swapContent then flip the same
 * row between the body and an attachment grid, using the contentMode flag kept in the holder.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Attachment;
import com.ixvetec.util.NetworkConfig;

import java.util.List;

public abstract class AttachmentViewAdapter<T> extends ViewAdapter<T> {

	/**
	 * Stylesheet put into the head of every HTML page, styling the bbcode quote and code
	 * containers.
	 */
	private static final String CSS_STYLE = ".bbcode_container {"
			+ "\tmargin:2px;"
			+ "\tmargin-top:2px;"
			+ "\tdisplay:block;"
			+ "}"
			+ " .bbcode_container .bbcode_desc {"
			+ "\tmargin-bottom:2px;"
			+ "\tfont-size:11px;"
			+ "}"
			+ " .bbcode_container div.bbcode_code,"
			+ ".bbcode_container pre.bbcode_code {"
			+ "\tmargin:0;"
			+ "\tpadding:1px;"
			+ "\tborder:1px inset;"
			+ "\ttext-align:left;"
			+ "\toverflow:auto;"
			+ "direction:ltr;"
			+ "\tbackground:#f2f6f8  repeat-x;"
			+ "\tfont-size:12px;"
			+ "}"
			+ ".bbcode_container code.bbcode_code {"
			+ "\tmargin:0;"
			+ "\ttext-align:left;"
			+ "\tdirection:ltr;"
			+ "\tfont-size:12px;"
			+ "}"
			+ ".bbcode_container code.bbcode_code code {"
			+ "\twhite-space:nowrap;"
			+ "}"
			+ ".bbcode_container div.bbcode_quote {"
			+ "\tmargin:0 2px;"
			+ "\tmargin-bottom: 2px;"
			+ "\t-moz-border-radius: 5px;"
			+ "\t-webkit-border-radius: 3px;"
			+ "\tbackground: #f2f6f8 none;"
			+ "border-radius: 3px;"
			+ "\tborder: 1px solid #417394;"
			+ "\tfont: italic  normal 13px Tahoma,Calibri,Verdana,Geneva,sans-serif;"
			+ "\tposition: relative;"
			+ "\ttop: 0;"
			+ "}"
			+ ".bbcode_container .bbcode_quote_container {"
			+ "\tbackground: transparent url(images/misc/quote-left.png) no-repeat  left;"
			+ "display:block;"
			+ "\twidth: 9px;"
			+ "\theight: 13px;"
			+ "\tposition: absolute;"
			+ "\ttop: 5;"
			+ "\tleft: -9px;"
			+ "}"
			+ ".bbcode_quote div.quote_container {"
			+ "\t-moz-border-radius: 3px;"
			+ "-webkit-border-radius: 3px;"
			+ "\tpadding: 2px 4px 2px 4px;"
			+ "}"
			+ ".bbcode_quote .bbcode_postedby img {"
			+ "\tposition: relative;"
			+ "\ttop: 1px;"
			+ "}"
			+ ".bbcode_container div.bbcode_quote.printable {"
			+ "\tbackground:none;"
			+ "\tborder:none;"
			+ "}"
			+ ".bbcode_container div.bbcode_quote div.message {"
			+ "padding:2px 0px;"
			+ "}"
			+ ".bbcode_container div.bbcode_quote div.message ol>li, ."
			+ "bbcode_container div.bbcode_quote div.message ul>li{"
			+ "float: none;"
			+ "}"
			+ ".bbcode_postedby {"
			+ "\tfont:   normal 12px Tahoma,Calibri,Verdana,Geneva,sans-serif;"
			+ "}"
			+ ".bbcode_postedby img {" + "\tmargin:0;" + "}";

	/**
	 * Content is wrapped between this prefix and HTML_AFTER_CONTENT, so the WebView gets a
	 * complete document carrying the styles above.
	 */
	private static final String HTML_BEFORE_CONTENT = "<html><head>" + "<style type=\"text/css\">" + CSS_STYLE
			+ "</style>" + "</head><body>";

	private static final String HTML_AFTER_CONTENT = "</body></html>";

	private static final boolean PRELOAD_ATTACHMENT_THUMBNAILS = true;

	private DownloadImageListener downloadImageListener;

	public AttachmentViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(R.layout.content_with_attachments_panel, context);
		this.downloadImageListener = downloadImageListener;
	}

	@Override
	protected BaseViewHolder<T> buildViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.dataWebView = (WebView) view.findViewById(R.id.post_data);
		viewHolder.dataTextScrollView = (ScrollView) view.findViewById(R.id.post_data_text_scrollview);
		viewHolder.dataText = (TextView) view.findViewById(R.id.post_data_text);
		viewHolder.attachmentsGridView = (GridView) view.findViewById(R.id.attachments_gridview);
		return viewHolder;
	}

	@Override
	protected View fillView(T data, BaseViewHolder<T> baseViewHolder, View view) {
		ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		// Both flags are kept in the holder so the show methods can decide later without the data
		// item.
		viewHolder.hasAttachments = hasAttachments(data);
		viewHolder.hasHtmlContent = hasHtmlContent(data);
		if (viewHolder.hasHtmlContent) {
			// The base is the forum URL plus "/", so relative URLs in the content and the CSS,
			// such as images/misc/quote-left.png, resolve against the forum site.
			String html = HTML_BEFORE_CONTENT + getHtmlContent(data) + HTML_AFTER_CONTENT;
			viewHolder.dataWebView.loadDataWithBaseURL(NetworkConfig.getSafeForumURL(getContext()
					.getApplicationContext()) + "/", html, "text/html", "utf-8", null);
			// Link handling inside the page goes to VbLinksWebClient.
			viewHolder.dataWebView.setWebViewClient(new VbLinksWebClient());
		} else {
			viewHolder.dataText.setText(getTextContent(data));
		}
		// When the item has attachments the grid gets a fresh adapter on every fill, so it never
		// lists another item's files. Without attachments an old adapter may remain, but it stays
		// hidden because showAttachments checks the flag.
		if (viewHolder.hasAttachments) {
			viewHolder.attachmentsGridView.setAdapter(new AttachmentListAdapter((Activity) getContext(),
					downloadImageListener, getAttachments(data)));
		}

		// Each fill starts in content mode, even if the recycled view was showing attachments.
		showContent(viewHolder);
		return view;
	}

	private void showContent(ViewHolder viewHolder) {
		if (viewHolder.hasHtmlContent) {
			viewHolder.dataWebView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden panel's layout space, unlike GONE.
			viewHolder.dataText.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.dataText.setVisibility(View.VISIBLE);
			viewHolder.dataWebView.setVisibility(View.INVISIBLE);
		}
		viewHolder.attachmentsGridView.setVisibility(View.INVISIBLE);
		viewHolder.contentMode = true;
	}

	public void showContent(View view) {
		ViewHolder viewHolder = (ViewHolder) getViewHolder(view);
		showContent(viewHolder);
	}

	/**
	 * Does nothing for items without attachments. Otherwise it creates a grid adapter only if none
	 * is attached yet, shows the grid and clears contentMode.
	 */
	public void showAttachments(View view) {
		ViewHolder viewHolder = (ViewHolder) getViewHolder(view);
		if (viewHolder.hasAttachments) {
			if (viewHolder.attachmentsGridView.getAdapter() == null) {
				viewHolder.attachmentsGridView.setAdapter(new AttachmentListAdapter((Activity) getContext(),
						downloadImageListener, getAttachments(viewHolder.getData())));
			}
			viewHolder.attachmentsGridView.setVisibility(View.VISIBLE);
			viewHolder.dataText.setVisibility(View.INVISIBLE);
			viewHolder.dataWebView.setVisibility(View.INVISIBLE);
			viewHolder.contentMode = false;
		}
	}

	/**
	 * Toggles a row: a row just filled has contentMode true, so the first call shows the grid and
	 * the next shows the body again. Rows without attachments stay unchanged.
	 */
	public void swapContent(View view) {
		ViewHolder viewHolder = (ViewHolder) getViewHolder(view);
		if (viewHolder.hasAttachments) {
			if (viewHolder.contentMode) {
				showAttachments(view);
			} else {
				showContent(view);
			}
		}
	}

	/**
	 * Per-row state. contentMode is true while the body panel shows and false while the attachment
	 * grid does.
	 */
	protected class ViewHolder extends BaseViewHolder<T> {
		WebView dataWebView;
		ScrollView dataTextScrollView;
		TextView dataText;
		GridView attachmentsGridView;
		boolean hasAttachments;
		boolean hasHtmlContent;
		boolean contentMode;
	}

	/**
	 * Decides whether fillView builds a grid adapter and whether showAttachments does anything.
	 */
	protected abstract boolean hasAttachments(T data);

	/**
	 * True sends the item through getHtmlContent and the WebView, false through getTextContent and
	 * the TextView.
	 */
	protected abstract boolean hasHtmlContent(T data);

	protected abstract String getHtmlContent(T data);

	protected abstract String getTextContent(T data);

	protected abstract List<Attachment> getAttachments(T data);
}
