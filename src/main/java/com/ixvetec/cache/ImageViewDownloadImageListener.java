package com.ixvetec.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts the downloaded image in the ImageView, and a default drawable while it downloads or when
 * there is no image.
 */
public class ImageViewDownloadImageListener implements DownloadImageListener {

	private final int defaultResId;

	/**
	 * defaultResId is shown both while loading and whenever no bitmap comes.
	 */
	public ImageViewDownloadImageListener(int defaultResId) {
		this.defaultResId = defaultResId;
	}

	@Override
	public void onDownloadStarted(ImageView imageView) {
		// a recycled row must not show the previous item's image meanwhile
		imageView.setImageResource(defaultResId);
	}

	@Override
	public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
		// A null bitmap comes from an empty url or a failed download.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultResId);
		}
	}
}
