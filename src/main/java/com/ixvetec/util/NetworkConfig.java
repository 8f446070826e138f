package com.ixvetec.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixvetec.build_1723.R;

/**
 * Where the forum is: the forum_url string resource, or the default preference of the same name
 * when one is set.
 */
public class NetworkConfig {

	public static final String FORUM_URL_PREFERENCE = "forum_url";

	/**
	 * The forum address without a trailing slash.
	 */
	public static String getSafeForumURL(Context context) {
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString(FORUM_URL_PREFERENCE, null);
		// An empty preference counts as unset, so the resource value is used.
		if (StringUtils.isEmpty(url)) {
			url = context.getString(R.string.forum_url);
		}
		url = url.trim();
		// Trimming comes first, then every trailing slash goes: "host/forum// " becomes
		// "host/forum".
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
}
