package com.ixvetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * A picture on the whole screen (startFullScreenPictureActivity).
 */
public class FullScreenPictureActivity extends Activity {

	private String pictureUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreenpictureactivity);
		pictureUrl = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_PICTURE_URL);
		((TextView) findViewById(R.id.title_text)).setText(R.string.picture_title);
	}
}
