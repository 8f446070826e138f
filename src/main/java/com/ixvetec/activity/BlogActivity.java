package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * A blog entry (startBlogActivity).
 */
public class BlogActivity extends BaseListActivity {

	private String blogId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blogactivity);
		blogId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_BLOG_ID);
		((TextView) findViewById(R.id.title_text)).setText(R.string.blog_activity_title);
	}
}
