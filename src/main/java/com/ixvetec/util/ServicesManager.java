package com.ixvetec.util;

import android.content.Context;

import com.ixvetec.authentication.ApiAuthenticator;
import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageCache;
import com.ixvetec.server.requests.ServerRequestBuilder;

/**
 * Holds the application-wide services: the authenticator, the request builder, the image cache and
 * the application context.
 */
public class ServicesManager {

	private static Context globalContext;
	private static IAuthenticator authenticator;
	private static ServerRequestBuilder serverRequestBuilder;
	private static ImageCache imageCache;

	/**
	 * Creates the services once per application; later calls from the same application change
	 * nothing.
	 */
	public static synchronized void init(Context context) {
		// When getApplicationContext gives null, the given context itself is kept.
		Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// a new application (as each Robolectric test has) gets fresh services
		if (applicationContext == globalContext) {
			return;
		}
		// Services are replaced, not reused: anything still holding the previous authenticator or
		// cache keeps the old one.
		globalContext = applicationContext;
		authenticator = new ApiAuthenticator(applicationContext);
		serverRequestBuilder = new ServerRequestBuilder();
		imageCache = new ImageCache();
	}

	/**
	 * Each getter gives null until init has run.
	 */
	public static IAuthenticator getAuthenticator() {
		return authenticator;
	}

	public static ServerRequestBuilder getServerRequestBuilder() {
		return serverRequestBuilder;
	}

	public static ImageCache getImageCache() {
		return imageCache;
	}

	public static Context getGlobalContext() {
		return globalContext;
	}

	public static boolean isADSEnabled() {
		// Needs init first: globalContext is null before it.
		return globalContext.getResources().getBoolean(R.bool.ads_enabled);
	}
}
