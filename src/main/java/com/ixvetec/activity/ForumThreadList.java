/*
 * Shows a forum's threads page by page in the main list, with its subforums in a separate list,
 * both fed from the forum display answers. A ModeratePaginableListAdpater does the thread loading,
 * and its listener uses each answer's forum to show or hide the moderation toggle and refreshes
 * the subforum list. Checking the toggle puts the thread list in moderate mode and shows the
 * delete button, which sends the checked thread ids in one request behind a modal dialog. On
 * success the toggle is unchecked and the list refreshed, so moderate mode ends before the reload.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Forum;
import com.ixvetec.model.beans.ForumDisplayResponse;
import com.ixvetec.model.beans.Thread;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.apimethods.InlinemodDeleteThreadSpamServerRequest;
import com.ixvetec.server.requests.apimethods.InlinemodSpamThreadServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.ForumListAdapter;
import com.ixvetec.view.ModerateArrayAdapter;
import com.ixvetec.view.ModeratePaginableListAdpater;
import com.ixvetec.view.PaginableListView;
import com.ixvetec.view.ThreadViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's subforums and threads (startForumsThreadList). Where the forum's answer says the user
 * may moderate and delete threads as spam, a moderation control checks threads to delete as spam.
 */
public class ForumThreadList extends BaseListActivity implements View.OnClickListener {

	/**
	 * Forum from the intent; its id feeds the thread request and its password goes to each thread
	 * opened.
	 */
	private Forum forum;
	private ListView subforumList;
	private ForumListAdapter forumListAdapter;
	private CompoundButton moderateToggle;
	private View deleteSpamButton;
	private ModeratePaginableListAdpater<Thread, ForumDisplayResponse> threadListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumthreadlist);
		forum = (Forum) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_FORUM);
		((TextView) findViewById(R.id.title_text)).setText(forum.getTitle());

		// Subforums sit in their own ListView, apart from the paginated list, which holds only
		// threads.
		subforumList = (ListView) findViewById(R.id.subforum_list);
		forumListAdapter = new ForumListAdapter(this);
		subforumList.setAdapter(forumListAdapter);
		moderateToggle = (CompoundButton) findViewById(R.id.moderate_toggle);
		moderateToggle.setOnCheckedChangeListener(createModerateListener());
		deleteSpamButton = findViewById(R.id.delete_spam_button);
		deleteSpamButton.setOnClickListener(this);

		// Before setListAdapter, as addFooterWhirlAds requires.
		addFooterWhirlAds();
		threadListAdapter = new ModeratePaginableListAdpater<Thread, ForumDisplayResponse>(this,
				(PaginableListView) getListView(), new ModerateArrayAdapter<Thread>(this, new ThreadViewAdapter(this)),
				ServicesManager.getServerRequestBuilder().buildForumDisplayServerRequest(null, forum.getForumid()),
				createListExtractor(), createForumDisplayListener());
		setListAdapter(threadListAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Thread thread = (Thread) l.getItemAtPosition(position);
		// The forum's password is passed on so a protected forum's thread can be loaded.
		NavigationActivityHelper.startForumsPostList(this, thread.getThreadid(), forum.getForumPass());
	}

	private CompoundButton.OnCheckedChangeListener createModerateListener() {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				threadListAdapter.setModerateMode(isChecked);
				// The delete button is shown and hidden together with moderate mode.
				deleteSpamButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		};
	}

	/**
	 * Deletes the checked threads as spam: the spam step, then the delete step.
	 */
	@Override
	public void onClick(View v) {
		// Only the delete button is registered with this listener, so the view is not checked;
		// with no threads checked the id list goes out empty.
		List<String> threadIds = new ArrayList<String>();
		for (Thread thread : threadListAdapter.getModerateItems()) {
			threadIds.add(thread.getThreadid());
		}
		InlinemodDeleteThreadSpamServerRequest request = new InlinemodDeleteThreadSpamServerRequest();
		request.setServerRequestParams(InlinemodSpamThreadServerRequest.createServerRequestParams(threadIds));
		request.setServerRequestListener(createDeleteSpamListener());
		showModalProgressDialog();
		request.asyncExecute();
	}

	private IServerRequest.ServerRequestListener<Boolean> createDeleteSpamListener() {
		return new IServerRequest.ServerRequestListener<Boolean>() {
			@Override
			public void onServerRequestSuccess(Boolean response) {
				hideModalProgressDialog();
				// leaving moderation mode unchecks the threads; the list reloads without the deleted ones
				moderateToggle.setChecked(false);
				threadListAdapter.refresh();
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideModalProgressDialog();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideModalProgressDialog();
			}
		};
	}

	private ListExtractor<Thread, ForumDisplayResponse> createListExtractor() {
		return new ListExtractor<Thread, ForumDisplayResponse>() {
			@Override
			public List<Thread> extractList(ForumDisplayResponse response) {
				return response.getThreads();
			}
		};
	}

	/**
	 * Each page carries the forum with this user's rights and its subforums: they set the
	 * moderation control and the subforum list.
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<ForumDisplayResponse>> createForumDisplayListener() {
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<ForumDisplayResponse>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<ForumDisplayResponse> response) {
				ForumDisplayResponse content = response.getResponseContent();
				Forum shown = content.getForum();
				// Example: a forum with canModerate true but isCanDeleteThreadAsSpam false hides
				// the toggle, and an answer with no forum hides it too.
				boolean mayDeleteSpam = shown != null && shown.canModerate() && shown.isCanDeleteThreadAsSpam();
				moderateToggle.setVisibility(mayDeleteSpam ? View.VISIBLE : View.GONE);
				List<Forum> subforums = content.getSubforums();
				forumListAdapter.onDataChanged(subforums);
				// A null or empty subforum list hides that list; the adapter is still handed the
				// value first.
				subforumList.setVisibility(subforums == null || subforums.isEmpty() ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onServerRequestError(AppError error) {
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
			}
		};
	}
}
