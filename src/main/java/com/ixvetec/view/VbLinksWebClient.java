package com.ixvetec.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.NetworkConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the links of a post body shown in a WebView: a thread of this forum in the thread screen,
 * anything else in the browser.
 */
public class VbLinksWebClient extends WebViewClient {

	private static final String TAG = VbLinksWebClient.class.getSimpleName();

	/** showthread.php?t=N, ?threadid=N (among other parameters), ?N-title or /N-title */
	private static final Pattern THREAD_LINK_PATTERN = Pattern
			.compile("showthread\\.php(?:\\?(?:[^#]*&)?(?:t|threadid)=|[?/])(\\d+)");

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Context context = view.getContext();
		String threadId = findForumThreadId(context, url);
		if (threadId != null) {
			NavigationActivityHelper.startForumsPostList(context, threadId, null);
		} else {
			// FLAG_ACTIVITY_NEW_TASK is needed whenever the WebView's context is not an Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// When no installed app handles the link, the tap does nothing except log this
				// line.
				Log.w(TAG, "No application opens " + url, e);
			}
		}
		// This always returns true, so the WebView never loads a link itself: every link goes to
		// the thread screen or out.
		return true;
	}

	/**
	 * @return the thread id when url is a thread link on this forum's host, otherwise null
	 */
	private static String findForumThreadId(Context context, String url) {
		// Examples: showthread.php?t=12 gives 12, showthread.php?s=x&threadid=7 gives 7, and
		// showthread.php/55-title gives 55.
		Matcher matcher = THREAD_LINK_PATTERN.matcher(url);
		if (!matcher.find()) {
			return null;
		}
		// a thread link to another forum is just a web page
		String host = Uri.parse(url).getHost();
		String forumHost = Uri.parse(NetworkConfig.getSafeForumURL(context)).getHost();
		// A relative link has no host and counts as this forum's. Hosts are compared ignoring
		// case.
		return host == null || host.equalsIgnoreCase(forumHost) ? matcher.group(1) : null;
	}
}
