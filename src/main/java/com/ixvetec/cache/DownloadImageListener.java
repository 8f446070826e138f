package com.ixvetec.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told by the {@link ImageCache} how the image asked for an ImageView is coming along. Both calls
 * come on the main thread.
 */
public interface DownloadImageListener {

	/**
	 * The image is not in memory and its download starts.
	 */
	void onDownloadStarted(ImageView imageView);

	/**
	 * @param bitmap the image, or null when the url was empty or the download failed
	 */
	void onImageDownloaded(ImageView imageView, Bitmap bitmap);
}
