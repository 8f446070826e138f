package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * An article (startCmsActivity).
 */
public class CmsActivity extends BaseListActivity {

	private String nodeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmsactivity);
		nodeId = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_NODE_ID);
		((TextView) findViewById(R.id.title_text)).setText(R.string.cms_activity_title);
	}
}
