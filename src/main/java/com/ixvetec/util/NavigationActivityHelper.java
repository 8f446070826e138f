/*
 * Starts each screen of the app from a Context and packs the screen's arguments into the Intent as
 * extras under the public key constants. Every public method builds its Intent and hands it to
 * start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The shorter
 * overloads pass a null action or a false comment-form flag to their full versions.
 */
package com.ixvetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvetec.activity.AlbumSlideShowActivity;
import com.ixvetec.activity.BlogActivity;
import com.ixvetec.activity.BlogCommentsList;
import com.ixvetec.activity.CmsActivity;
import com.ixvetec.activity.CmsCommentsList;
import com.ixvetec.activity.ForumPostList;
import com.ixvetec.activity.ForumThreadList;
import com.ixvetec.activity.FullScreenPictureActivity;
import com.ixvetec.activity.NotificationsActivity;
import com.ixvetec.activity.Profile;
import com.ixvetec.activity.ViewAlbum;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.model.beans.CmsViewResponse;
import com.ixvetec.model.beans.Forum;
import com.ixvetec.model.beans.Notification;
import com.ixvetec.model.beans.Picture;

import java.util.ArrayList;

/**
 * Opens the app's screens, passing each one its arguments as Intent extras.
 */
public class NavigationActivityHelper {

	/**
	 * Passed as the Intent action through startProfile; any other action, or null, opens the plain
	 * profile.
	 */
	public static final String SHOW_VISITOR_MESSAGES_ACTION = "SHOW_VISITOR_MESSAGES_ACTION";

	/**
	 * Each value is the name an extra is stored under in the Intent, and a screen gets the extra
	 * back only by the same string, so changing one of these values changes what the receiving
	 * screen finds.
	 */
	public static final String EXTRA_USER_ID = "userid";
	public static final String EXTRA_FORUM = "forum";
	public static final String EXTRA_THREAD_ID = "threadid";
	public static final String EXTRA_FORUM_PASSWORD = "forumpassword";
	public static final String EXTRA_BLOG_ID = "blogid";
	public static final String EXTRA_NODE_ID = "nodeid";
	public static final String EXTRA_BLOG_RESPONSE = "blogresponse";
	public static final String EXTRA_CMS_RESPONSE = "cmsresponse";
	public static final String EXTRA_OPEN_COMMENT_FORM = "opencommentform";
	public static final String EXTRA_ALBUM_ID = "albumid";
	public static final String EXTRA_PICTURE = "picture";
	public static final String EXTRA_PICTURE_URL = "pictureurl";
	public static final String EXTRA_NOTIFICATIONS = "notifications";

	public static void startProfile(Context context, String userId) {
		startProfile(context, userId, null);
	}

	/** A SHOW_VISITOR_MESSAGES_ACTION action opens the profile on its visitor messages. */
	public static void startProfile(Context context, String userId, String action) {
		Intent intent = new Intent(context, Profile.class);
		// A null action leaves the Intent with no action.
		intent.setAction(action);
		intent.putExtra(EXTRA_USER_ID, userId);
		start(context, intent);
	}

	public static void startNotificationsActivity(Context context, ArrayList<Notification> notifications) {
		// ArrayList picks the Serializable overload of putExtra, so the list and every
		// Notification in it must be serializable when the Intent is written out.
		start(context, new Intent(context, NotificationsActivity.class).putExtra(EXTRA_NOTIFICATIONS, notifications));
	}

	public static void startForumsThreadList(Context context, Forum forum) {
		start(context, new Intent(context, ForumThreadList.class).putExtra(EXTRA_FORUM, forum));
	}

	/** forumPassword is the password of a protected forum, or null. */
	public static void startForumsPostList(Context context, String threadId, String forumPassword) {
		// A null password is stored as a null extra, so the post list gets null for a forum
		// without one.
		start(context, new Intent(context, ForumPostList.class).putExtra(EXTRA_THREAD_ID, threadId)
				.putExtra(EXTRA_FORUM_PASSWORD, forumPassword));
	}

	public static void startBlogActivity(Context context, String blogId) {
		start(context, new Intent(context, BlogActivity.class).putExtra(EXTRA_BLOG_ID, blogId));
	}

	public static void startCmsActivity(Context context, String nodeId) {
		start(context, new Intent(context, CmsActivity.class).putExtra(EXTRA_NODE_ID, nodeId));
	}

	public static void startBlogCommentsList(Context context, BlogBlogResponse response) {
		// With the flag false the list opens with the comment form closed.
		startBlogCommentsList(context, response, false);
	}

	/** openCommentForm is true when there are no comments yet: the form opens at once. */
	public static void startBlogCommentsList(Context context, BlogBlogResponse response, boolean openCommentForm) {
		start(context, new Intent(context, BlogCommentsList.class).putExtra(EXTRA_BLOG_RESPONSE, response)
				.putExtra(EXTRA_OPEN_COMMENT_FORM, openCommentForm));
	}

	public static void startCmsCommentsList(Context context, CmsViewResponse response) {
		startCmsCommentsList(context, response, false);
	}

	public static void startCmsCommentsList(Context context, CmsViewResponse response, boolean openCommentForm) {
		start(context, new Intent(context, CmsCommentsList.class).putExtra(EXTRA_CMS_RESPONSE, response)
				.putExtra(EXTRA_OPEN_COMMENT_FORM, openCommentForm));
	}

	/**
	 * Unlike the String ids of the other screens, the album id goes as an int extra and must be
	 * read back as an int.
	 */
	public static void startViewAlbum(Context context, int albumId) {
		start(context, new Intent(context, ViewAlbum.class).putExtra(EXTRA_ALBUM_ID, albumId));
	}

	public static void startAlbumSlideShowActivity(Context context, Picture picture) {
		start(context, new Intent(context, AlbumSlideShowActivity.class).putExtra(EXTRA_PICTURE, picture));
	}

	public static void startFullScreenPictureActivity(Context context, String pictureUrl) {
		start(context, new Intent(context, FullScreenPictureActivity.class).putExtra(EXTRA_PICTURE_URL, pictureUrl));
	}

	/**
	 * No extras are added, so only screens that need no arguments should be opened this way.
	 */
	public static void startActivity(Context context, Class<?> activityClass) {
		start(context, new Intent(context, activityClass));
	}

	/** Clears the screens above activityClass and recreates it, so it shows the current state. */
	public static void startActivityWithClearTop(Context context, Class<?> activityClass) {
		// When no instance of activityClass is in the task, the flag has nothing to clear and a
		// new instance starts on top.
		start(context, new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Every start method ends here, so the new-task rule applies to all of them.
	 */
	private static void start(Context context, Intent intent) {
		// Adapters hold the application context, which can only start a screen in a new task
		if(!(context instanceof Activity)) {
			// Without this flag Android refuses to start an activity from a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
