package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Forum;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * A forum's subforums and threads (startForumsThreadList).
 */
public class ForumThreadList extends BaseListActivity {

	private Forum forum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumthreadlist);
		forum = (Forum) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_FORUM);
		((TextView) findViewById(R.id.title_text)).setText(forum.getTitle());
	}
}
