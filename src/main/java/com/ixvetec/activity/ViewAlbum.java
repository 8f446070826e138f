package com.ixvetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;

/**
 * An album's pictures (startViewAlbum).
 */
public class ViewAlbum extends BaseListActivity {

	private int albumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewalbum);
		albumId = getIntent().getIntExtra(NavigationActivityHelper.EXTRA_ALBUM_ID, 0);
		((TextView) findViewById(R.id.title_text)).setText(R.string.view_album_title);
	}
}
