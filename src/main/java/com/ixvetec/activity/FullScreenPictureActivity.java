package com.ixvetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

/**
 * A picture alone on the whole screen (startFullScreenPictureActivity); its theme has no title or
 * status bar.
 */
public class FullScreenPictureActivity extends Activity {

	/**
	 * The only input, the url of the picture to show.
	 */
	private String pictureUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreenpictureactivity);
		// as BaseListActivity does: the system may restart this screen first
		ServicesManager.init(this);
		pictureUrl = getIntent().getStringExtra(NavigationActivityHelper.EXTRA_PICTURE_URL);
		// Needs picture_image from setContentView above, so it comes after that call.
		ServicesManager.getImageCache().asyncDownloadImage(pictureUrl, new ImageViewDownloadImageListener(R.drawable.blank),
				(ImageView) findViewById(R.id.picture_image));
	}
}
