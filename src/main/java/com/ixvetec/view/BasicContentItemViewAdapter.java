/*
 * Builds one row of a mixed content list whose items are told apart by an integer type: 1 thread,
 * 2 blog, 3 article. fillView writes the title, reply count, author line, type icon and avatar
 * into the recycled row. It also wires click handlers that capture the item: the count opens
 * comments or posts, and the avatar opens the author's profile. A click on the whole row comes
 * back to onClick, which reads the item from the view and opens the thread, blog or article.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.BasicContentItem;
import com.ixvetec.model.beans.Blog;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class BasicContentItemViewAdapter extends ViewAdapter<BasicContentItem> implements OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = BasicContentItemViewAdapter.class.getSimpleName();

	/**
	 * One small icon per item type; the UNDEFINED icon covers any type outside 1 to 3.
	 */
	private static final int THREAD_ICON_REOSURCE_ID = R.drawable.ic_thread;

	private static final int BLOG_ICON_REOSURCE_ID = R.drawable.ic_blog;

	private static final int ARTICLE_ICON_REOSURCE_ID = R.drawable.ic_article;

	private static final int UNDEFINED_ICON_REOSURCE_ID = R.drawable.ic_group;

	private DownloadImageListener avatarDownloadImageListener;

	private String usernameThreadPrefix;

	private String usernameBlogPrefix;

	private String usernameArticlePrefix;

	public BasicContentItemViewAdapter(Activity context, DownloadImageListener avatarDownloadImageListener) {
		super(R.layout.basic_content_list_item, context);
		this.avatarDownloadImageListener = avatarDownloadImageListener;
		// The prefixes shown before the username, one per item type, are read from resources once
		// per adapter.
		this.usernameThreadPrefix = getContext().getString(R.string.by_username_thread_prefix);
		this.usernameBlogPrefix = getContext().getString(R.string.by_username_blog_prefix);
		this.usernameArticlePrefix = getContext().getString(R.string.by_username_article_prefix);
	}

	@Override
	protected BaseViewHolder<BasicContentItem> buildViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.titleText = (TextView) view.findViewById(R.id.title_text);
		viewHolder.usernameAndDateText = (TextView) view.findViewById(R.id.by_username_and_date_text);
		viewHolder.countText = (TextView) view.findViewById(R.id.count_text);
		viewHolder.avatarImageView = (ImageView) view.findViewById(R.id.avatar);
		viewHolder.smallIconImageView = (ImageView) view.findViewById(R.id.small_icon);
		return viewHolder;
	}

	@Override
	protected View fillView(final BasicContentItem item, BaseViewHolder<BasicContentItem> baseViewHolder, View view) {
		ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		viewHolder.titleText.setText(item.getTitle());
		// The typeface is reset to normal first because rows are recycled; without the reset, a
		// row that once showed a new item would stay bold.
		viewHolder.titleText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		if (item.isNew()) {
			viewHolder.titleText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		}

		final int repliesTotal = item.getReplycount();
		// Counts below 1 show "+" instead of a number: 0 gives "+", 4 gives "4".
		viewHolder.countText.setText(repliesTotal < 1 ? "+" : "" + repliesTotal);
		// item types: 1 = thread, 2 = blog, 3 = article
		switch (item.getType()) {
		case 1:
			// Threads open the post list straight from the count, whatever the count is.
			viewHolder.countText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View countTextView) {
					NavigationActivityHelper.startForumsPostList(BasicContentItemViewAdapter.this.getContext(),
							item.getId(), null);
				}
			});
			break;
		case 2:
			viewHolder.countText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View countTextView) {
					// Only the blog id is filled in, and the blog is wrapped in a
					// BlogBlogResponse, which is what the comments list is started with.
					Blog blog = new Blog();
					blog.setBlogid(item.getId());

					// With no replies yet, the comments list is started with the extra true
					// argument; otherwise it is started without it.
					if (repliesTotal > 0) {
						BlogBlogResponse response = new BlogBlogResponse();
						response.setBlog(blog);
						NavigationActivityHelper.startBlogCommentsList(BasicContentItemViewAdapter.this.getContext(),
								response);
					} else {
						BlogBlogResponse response = new BlogBlogResponse();
						response.setBlog(blog);
						NavigationActivityHelper.startBlogCommentsList(BasicContentItemViewAdapter.this.getContext(),
								response, true);
					}
				}
			});
			break;
		case 3:
			viewHolder.countText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View countTextView) {
					// Articles first fetch their CMS view from the server, requested with the item
					// id and 1. The comments list opens only once the response arrives, using its
					// content.
					ServicesManager.getServerRequestBuilder()
							.buildCmsViewServerRequest(
									new ServerRequestListener<PaginableServerResponse<CmsViewResponse>>() {

										@Override
										public void onServerRequestSuccess(
												PaginableServerResponse<CmsViewResponse> response) {
											if (repliesTotal > 0) {
												NavigationActivityHelper.startCmsCommentsList(BasicContentItemViewAdapter.this
														.getContext(), response.getResponseContent());
											} else {
												NavigationActivityHelper.startCmsCommentsList(BasicContentItemViewAdapter.this
														.getContext(), response.getResponseContent(), true);
											}
										}

										@Override
										public void onServerRequestError(AppError exception) {
										}

										@Override
										public void onServerRequestCanceled() {
										}
									}, item.getId(), 1).asyncExecute();
				}
			});
			break;
		}

		OnClickListener avatarOrUsernameClicked = new OnClickListener() {
			@Override
			public void onClick(View avatarView) {
				// Only the avatar gets this listener; the username text has none.
				NavigationActivityHelper.startProfile(ServicesManager.getGlobalContext(), item.getUserid());
			}
		};
		viewHolder.avatarImageView.setOnClickListener(avatarOrUsernameClicked);

		// These defaults hold for types outside 1 to 3: the generic group icon and no prefix
		// before the username.
		int iconReosurceId = UNDEFINED_ICON_REOSURCE_ID;
		String byUsernamePrefix = "";
		switch (item.getType()) {
		case 1:
			iconReosurceId = THREAD_ICON_REOSURCE_ID;
			byUsernamePrefix = usernameThreadPrefix;
			break;
		case 2:
			iconReosurceId = BLOG_ICON_REOSURCE_ID;
			byUsernamePrefix = usernameBlogPrefix;
			break;
		case 3:
			iconReosurceId = ARTICLE_ICON_REOSURCE_ID;
			byUsernamePrefix = usernameArticlePrefix;
			break;
		}
		viewHolder.smallIconImageView.setImageResource(iconReosurceId);
		// The by_username_and_date_tag format receives the type prefix, the username and the
		// formatted date, in that order.
		viewHolder.usernameAndDateText.setText(getContext().getString(R.string.by_username_and_date_tag,
				byUsernamePrefix, item.getUsername(), item.getFormattedDate()));
		// The avatar is fetched asynchronously through the shared image cache into this row's
		// image view, using the listener given to the constructor.
		ServicesManager.getImageCache().asyncDownloadImage(item.getAvatarurl(), avatarDownloadImageListener,
				viewHolder.avatarImageView);

		// Row clicks come back to onClick, which reads the item from the view instead of capturing
		// it.
		view.setOnClickListener(this);
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<BasicContentItem> {
		TextView titleText;
		TextView usernameAndDateText;
		TextView countText;
		ImageView avatarImageView;
		ImageView smallIconImageView;
	}

	/**
	 * Types 1, 2 and 3 open the thread's posts, the blog and the article; any other type does
	 * nothing.
	 */
	@Override
	public void onClick(View view) {
		BasicContentItem item = getData(view);
		switch (item.getType()) {
		case 1:
			NavigationActivityHelper.startForumsPostList(getContext(), item.getId(), null);
			break;
		case 2:
			NavigationActivityHelper.startBlogActivity(getContext(), item.getId());
			break;
		case 3:
			NavigationActivityHelper.startCmsActivity(getContext(), item.getId());
			break;
		}
	}
}
