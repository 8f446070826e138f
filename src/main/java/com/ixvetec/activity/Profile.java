package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * A user's profile (startProfile); SHOW_VISITOR_MESSAGES_ACTION opens it on the visitor messages.
 */
public class Profile extends BaseListActivity {

	private String userId;
	private boolean showVisitorMessages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		userId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_USER_ID);
		showVisitorMessages = NavigationActivityHelper.SHOW_VISITOR_MESSAGES_ACTION.equals(getIntent().getAction());
		((TextView) findViewById(R.id.title_text)).setText(R.string.profile_title);
	}
}
