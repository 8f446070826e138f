package com.ixvetec.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixvetec.util.NetworkConfig;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads images off the main thread and keeps them in memory, least recently used dropped
 * first. Use it from the main thread only.
 */
public class ImageCache {

	/**
	 * Also names the download threads, so their log lines and thread dumps share one tag.
	 */
	private static final String TAG = ImageCache.class.getSimpleName();

	private static final int DOWNLOAD_THREADS = 3;
	private static final int TIMEOUT_MILLIS = 15000;

	private final LruCache<String, Bitmap> bitmaps;
	private final ExecutorService executor;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The url each ImageView waits for now; a row re-bound to another url drops older answers. */
	private final Map<ImageView, String> wantedUrls = new WeakHashMap<ImageView, String>();

	public ImageCache() {
		// an eighth of the heap, counted in kilobytes
		int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		// The limit and sizeOf must use the same unit, kilobytes. A 256 MB heap gives 262144 / 8 =
		// 32768 KB.
		bitmaps = new LruCache<String, Bitmap>(maxKilobytes) {
			@Override
			protected int sizeOf(String url, Bitmap bitmap) {
				// A bitmap under 1 KB still weighs 1, so no entry counts as free and escapes
				// eviction.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		// With core equal to max and an unbounded queue, three downloads run at once and later
		// ones wait rather than being rejected.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(DOWNLOAD_THREADS, DOWNLOAD_THREADS, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), createThreadFactory());
		// idle threads end, so a cache nobody uses any more holds none
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
	}

	private static ThreadFactory createThreadFactory() {
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, TAG);
				// downloads never keep the process alive
				thread.setDaemon(true);
				return thread;
			}
		};
	}

	/**
	 * Shows the image of url in imageView through the listener: at once when it is in memory,
	 * otherwise once downloaded. A null or empty url, or a failed download, gives the listener a
	 * null bitmap.
	 */
	public void asyncDownloadImage(final String url, final DownloadImageListener listener, final ImageView imageView) {
		if (StringUtils.isEmpty(url)) {
			wantedUrls.remove(imageView);
			listener.onImageDownloaded(imageView, null);
			return;
		}
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap != null) {
			wantedUrls.remove(imageView);
			listener.onImageDownloaded(imageView, bitmap);
			return;
		}
		// This replaces any url the view waited for before, so the older download's answer is
		// dropped when it lands.
		wantedUrls.put(imageView, url);
		listener.onDownloadStarted(imageView);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// This runs on a pool thread. The bitmaps cache and wantedUrls are touched only
				// after posting back to the main thread.
				final Bitmap downloaded = download(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (downloaded != null) {
							// A failed download is not cached, so the next request for the url
							// tries again.
							bitmaps.put(url, downloaded);
						}
						// The image is cached even when the view has moved on; only the listener
						// call is skipped.
						if (url.equals(wantedUrls.get(imageView))) {
							wantedUrls.remove(imageView);
							listener.onImageDownloaded(imageView, downloaded);
						}
					}
				});
			}
		});
	}

	/**
	 * @return the decoded image, or null when it cannot be had
	 */
	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			// For a relative url the base gets a trailing "/", so a forum path such as "/forum" is
			// kept: "img/a.png" becomes "/forum/img/a.png".
			URL address = url.matches("(?i)https?://.*") ? new URL(url)
					// the API may give addresses relative to the forum
					: new URL(new URL(NetworkConfig.getSafeForumURL(ServicesManager.getGlobalContext()) + "/"), url);
			connection = (HttpURLConnection) address.openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			int responseCode = connection.getResponseCode();
			// Any status outside 200 to 299 gives null without reading the body.
			if (responseCode < 200 || responseCode >= 300) {
				Log.w(TAG, "HTTP " + responseCode + " for " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode, which is treated the same as
				// a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "Cannot download " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
