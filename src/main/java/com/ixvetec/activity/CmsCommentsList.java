package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * An article's comments (startCmsCommentsList).
 */
public class CmsCommentsList extends BaseListActivity {

	private CmsViewResponse cmsResponse;
	/** True when there are no comments yet: the comment form opens at once. */
	private boolean openCommentForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmscommentslist);
		cmsResponse = (CmsViewResponse) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_CMS_RESPONSE);
		openCommentForm = getIntent().getBooleanExtra(NavigationActivityHelper.EXTRA_OPEN_COMMENT_FORM, false);
		((TextView) findViewById(R.id.title_text)).setText(R.string.comments_list_title);
	}
}
