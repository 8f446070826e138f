/*
 * Shows a thread's posts through a PaginableListAdapter that does the list's loading. onCreate
 * reads the thread id and optional forum password, builds a thread request with a null listener,
 * and gives it, the list extractor and its own listener to the adapter. Each post row is drawn by
 * PostViewAdapter inside an UpdatableArrayAdapter, and the extractor picks the posts out of each
 * answer. The listener only sets the screen title and shows errors.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Post;
import com.ixvetec.model.beans.ShowThreadResponse;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.PaginableListAdapter;
import com.ixvetec.view.PaginableListView;
import com.ixvetec.view.PostViewAdapter;
import com.ixvetec.view.UpdatableArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread's posts (startForumsPostList), page by page, under the thread's title.
 */
public class ForumPostList extends BaseListActivity {

	private String threadId;
	/** The password of a protected forum, or null. */
	private String forumPassword;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumpostlist);
		threadId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_THREAD_ID);
		forumPassword = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_FORUM_PASSWORD);
		titleText = (TextView) findViewById(R.id.title_text);
		// A placeholder title until an answer names the thread.
		titleText.setText(R.string.forum_post_list_title);

		final PostViewAdapter postViewAdapter = new PostViewAdapter(this,
				new ImageViewDownloadImageListener(R.drawable.default_avatar));
		UpdatableArrayAdapter<Post> postListAdapter = new UpdatableArrayAdapter<Post>(this, R.id.title_text,
				new ArrayList<Post>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows come from the one PostViewAdapter, which gets the post, the recycled view
				// and the parent for each position.
				return postViewAdapter.getView(getItem(position), convertView, parent);
			}
		};
		// The ad footer goes in before setListAdapter, as addFooterWhirlAds requires.
		addFooterWhirlAds();
		setListAdapter(new PaginableListAdapter<Post, ShowThreadResponse>(this, (PaginableListView) getListView(),
				postListAdapter, ServicesManager.getServerRequestBuilder().buildShowThreadServerRequest(null, threadId,
						forumPassword), createListExtractor(), createShowThreadListener()));
	}

	private ListExtractor<Post, ShowThreadResponse> createListExtractor() {
		return new ListExtractor<Post, ShowThreadResponse>() {
			@Override
			public List<Post> extractList(ShowThreadResponse response) {
				return response.getPostbits();
			}
		};
	}

	/**
	 * The list adapter shows the posts; this puts up the thread's title and shows errors.
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<ShowThreadResponse>> createShowThreadListener() {
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<ShowThreadResponse>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<ShowThreadResponse> response) {
				// An answer without a thread leaves the current title as it is.
				if (response.getResponseContent().getThread() != null) {
					titleText.setText(response.getResponseContent().getThread().getTitle());
				}
			}

			@Override
			public void onServerRequestError(AppError error) {
				// No progress bar is raised here, so an error needs only the dialog.
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
