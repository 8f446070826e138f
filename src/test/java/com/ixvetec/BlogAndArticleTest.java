/*
 * Exercises the blog-entry and article screens and their comment lists through the app's own views
 * under Robolectric, against the forum API server that ForumTestCase starts for each test. Each
 * test calls start to launch Home and optionally sign in. It then reaches a screen either by
 * tapping a Home row with openFromHome or by calling NavigationActivityHelper directly, and builds
 * the started activity with startNext. Checks read visible texts and view visibility. waitUntil
 * and settle pump the main looper so that server answers are handled before anything is asserted.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvetec.activity.BlogActivity;
import com.ixvetec.activity.BlogCommentsList;
import com.ixvetec.activity.CmsActivity;
import com.ixvetec.activity.CmsCommentsList;
import com.ixvetec.activity.FullScreenPictureActivity;
import com.ixvetec.activity.Home;
import com.ixvetec.activity.Profile;
import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.Blog;
import com.ixvetec.model.beans.BlogBlogResponse;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BlogAndArticleTest extends ForumTestCase {

	/**
	 * Set by start and read by openFromHome, so every test must call start before opening anything
	 * from Home.
	 */
	private Home home;

	/** Launches Home, then signs user in unless it is null. */
	private void start(String user, String password) {
		home = launchHome();
		if(user == null) {
			return;
		}
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals; onSuccess flips it on the main looper.
		final boolean[] done = { false };
		ServicesManager.getAuthenticator().login(user, password, new IAuthenticator.AuthenticatorListener() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onError(AppError error) {
				// A failed login ends the test at once, with the server's error code as the
				// failure message.
				fail(error.getErrorCode());
			}

			public void onCanceled() {
				fail();
			}
		});
		// The login answer arrives later, so this pumps the main looper until onSuccess has run,
		// up to the 15-second limit in waitUntil.
		waitUntil(() -> done[0]);
	}

	/** Taps Home's row with that title, or its count, and builds the screen it opens. */
	private <A extends Activity> A openFromHome(String title, boolean count, Class<A> screen) {
		// Rows are rebuilt from Home's adapter, and the first row whose visible texts include the
		// exact title wins; with count true, the row's comment count is tapped instead of the row
		// itself.
		for(View row : rows(home.getListView())) {
			if(texts(row).contains(title)) {
				(count ? row.findViewById(R.id.count_text) : row).performClick();
				// The started intent is not always recorded right after the tap, so this waits for
				// one before startNext takes it.
				waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
				return startNext(home, screen);
			}
		}
		// No row carried the title: the test fails with the title as the message.
		throw new AssertionError(title);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, or NullPointerException if the screen
	 * lacks it.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForEntry(Activity entry) {
		// The comment count turning visible is the signal that the entry has finished loading; the
		// title and body checks below depend on it.
		waitUntil(() -> entry.findViewById(R.id.count_text).getVisibility() == View.VISIBLE);
	}

	private static void post(Activity list, String message) {
		// The add button is hidden when the form is already open, for example when the list was
		// started with true, so it is only tapped while it shows.
		if(list.findViewById(R.id.add_comment_button).getVisibility() == View.VISIBLE) {
			list.findViewById(R.id.add_comment_button).performClick();
		}
		// Whichever way it was reached, the form must now be showing before the message is typed.
		assertEquals(View.VISIBLE, list.findViewById(R.id.comment_form).getVisibility());
		((EditText) list.findViewById(R.id.comment_edit)).setText(message);
		list.findViewById(R.id.post_comment_button).performClick();
	}

	@Test
	public void blogEntryShowsItsBodyAndSwapsToItsAttachments() {
		// Null user: Home stays anonymous.
		start(null, null);
		BlogActivity blog = openFromHome("My first roll of film", false, BlogActivity.class);
		waitForEntry(blog);
		assertEquals("My first roll of film", text(blog, R.id.title_text));
		assertTrue(text(blog, R.id.username_and_date_text).startsWith("By bob, published on "));
		WebView body = (WebView) blog.findViewById(R.id.post_data);
		assertEquals(View.VISIBLE, body.getVisibility());
		// The body is HTML loaded into the WebView; the shadow keeps the data passed to the last
		// loadDataWithBaseURL call.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>36 exposures</b> later"));
		GridView grid = (GridView) blog.findViewById(R.id.attachments_gridview);
		// The attachment grid starts hidden behind the body; the swap button exchanges the two.
		assertEquals(View.INVISIBLE, grid.getVisibility());

		blog.findViewById(R.id.swap_button).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.INVISIBLE, body.getVisibility());
		// This entry has two attachments, so the adapter has two cells.
		assertEquals(2, grid.getAdapter().getCount());
		// The first cell is built fresh from the adapter and its image is tapped, which must start
		// the full-screen picture screen.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.attachment_image).performClick();
		assertNotNull(startNext(blog, FullScreenPictureActivity.class));
	}

	@Test
	public void plainBodyShowsInTheTextViewWithNoSwap() {
		start(null, null);
		// Opens entry "2" directly by id rather than through a Home row.
		NavigationActivityHelper.startBlogActivity(home, "2");
		BlogActivity blog = startNext(home, BlogActivity.class);
		waitForEntry(blog);
		// A plain-text body goes to the TextView, not the WebView, and with no attachments to swap
		// to, the swap button is gone.
		assertEquals(View.VISIBLE, blog.findViewById(R.id.post_data_text).getVisibility());
		assertEquals("A few words on how we moderate.", text(blog, R.id.post_data_text));
		assertEquals(View.GONE, blog.findViewById(R.id.swap_button).getVisibility());
	}

	@Test
	public void articleShowsItsBodyAndCountOpensItsComments() {
		start(null, null);
		CmsActivity article = openFromHome("Getting started with film photography", false, CmsActivity.class);
		waitForEntry(article);
		assertEquals("Getting started with film photography", text(article, R.id.title_text));
		assertTrue(text(article, R.id.username_and_date_text).startsWith("By alice, published on "));
		WebView body = (WebView) article.findViewById(R.id.post_data);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>Film</b> is back"));

		// The count text is the article's comment count, "1", and tapping it opens CmsCommentsList
		// with that one comment first.
		assertEquals("1", text(article, R.id.count_text));
		article.findViewById(R.id.count_text).performClick();
		CmsCommentsList comments = startNext(article, CmsCommentsList.class);
		assertTrue(texts(rows(comments.getListView()).get(0)).contains("Very helpful, thanks!"));
	}

	@Test
	public void commentPostedOnABlogEntryAppears() {
		// Signed in, so the comment can be accepted by the server.
		start("carol", "letmein");
		BlogCommentsList list = openFromHome("My first roll of film", true, BlogCommentsList.class);
		// The entry starts with two comments, and the form stays hidden until the add button is
		// tapped.
		assertEquals(2, list.getListView().getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.comment_form).getVisibility());
		post(list, "Lovely grain");
		// The new comment is appended as a third row once the server answers; its texts must carry
		// both the poster's name and the message.
		waitUntil(() -> list.getListView().getAdapter().getCount() == 3);
		List<String> last = texts(rows(list.getListView()).get(2));
		assertTrue(last.toString(), last.contains("carol") && last.contains("Lovely grain"));

		// the avatar opens its user's profile
		rows(list.getListView()).get(0).findViewById(R.id.avatar).performClick();
		// The first comment's author has user id "1", passed to Profile as an extra.
		assertEquals("1", startNext(list, Profile.class).getIntent().getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
	}

	@Test
	public void commentPostedOnAnArticleAppears() {
		start("carol", "letmein");
		CmsCommentsList list = openFromHome("Getting started with film photography", true, CmsCommentsList.class);
		post(list, "Which film stock first?");
		waitUntil(() -> list.getListView().getAdapter().getCount() == 2);
		assertTrue(texts(rows(list.getListView()).get(1)).contains("Which film stock first?"));
	}

	@Test
	public void emptyCommentIsRefusedBeforeSending() {
		start("carol", "letmein");
		BlogCommentsList list = openFromHome("My first roll of film", true, BlogCommentsList.class);
		// A message of only spaces is refused on the device: the edit gets an error and no dialog
		// is opened.
		post(list, "   ");
		assertNotNull(((EditText) list.findViewById(R.id.comment_edit)).getError());
		assertNull(ShadowDialog.getLatestDialog());
		// After settling the count is still 2, so nothing was sent.
		settle(list);
		assertEquals(2, list.getListView().getAdapter().getCount());
	}

	@Test
	public void trueArgumentOpensTheFormAtOnce() {
		start("carol", "letmein");
		// A response holding only the blog id "2" is enough for the comment list to load that
		// entry's comments.
		BlogBlogResponse response = new BlogBlogResponse();
		response.setBlog(new Blog());
		response.getBlog().setBlogid("2");
		// The true argument opens the comment form at once, so the add button is hidden and post
		// skips tapping it.
		NavigationActivityHelper.startBlogCommentsList(home, response, true);
		BlogCommentsList list = startNext(home, BlogCommentsList.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.comment_form).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.add_comment_button).getVisibility());

		// this blog moderates comments: the post is thanked but held back from the list
		post(list, "Clear and fair.");
		// The add button returning marks the end of the post; the list still holds its one comment
		// because the new one is held back.
		waitUntil(() -> list.findViewById(R.id.add_comment_button).getVisibility() == View.VISIBLE);
		assertEquals(1, list.getListView().getAdapter().getCount());
		// the last dialog is the dismissed progress one: no error followed it
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void anonymousArticleCommentIsRefusedWithTheServersError() {
		// Anonymous, so the server refuses the article comment.
		start(null, null);
		CmsCommentsList list = openFromHome("Getting started with film photography", true, CmsCommentsList.class);
		post(list, "Hello there");
		// The refusal shows as an alert dialog with the server's message; the list keeps its
		// single comment.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Sign in to do this.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(1, list.getListView().getAdapter().getCount());
	}
}
