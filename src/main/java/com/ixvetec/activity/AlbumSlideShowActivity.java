package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Picture;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * One album picture with its caption and comments (startAlbumSlideShowActivity).
 */
public class AlbumSlideShowActivity extends BaseListActivity {

	private Picture picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumslideshowactivity);
		picture = (Picture) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_PICTURE);
		((TextView) findViewById(R.id.title_text)).setText(R.string.picture_title);
	}
}
