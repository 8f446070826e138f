package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * A thread's posts (startForumsPostList).
 */
public class ForumPostList extends BaseListActivity {

	private String threadId;
	/** The password of a protected forum, or null. */
	private String forumPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumpostlist);
		threadId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_THREAD_ID);
		forumPassword = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_FORUM_PASSWORD);
		((TextView) findViewById(R.id.title_text)).setText(R.string.forum_post_list_title);
	}
}
