/*
 * Checks Home's jobs end to end: the newest-content list and its two filters, sign-in through
 * Login, notices, the notification bar, sign-out, search, and where each row leads. Every test
 * begins with launchHome, so Home is built from the intent the Launcher fires. signIn hands back
 * the new Home that Login starts on success. Option dialogs are read through ShadowAlertDialog's
 * latest dialog, so each helper taps its button just before reading. Some tests change
 * server.data() and then rebuild Home with startHomeAgain to see the new answer.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvetec.activity.ForumPostList;
import com.ixvetec.activity.GlobalSearchOptionsActivity;
import com.ixvetec.activity.Home;
import com.ixvetec.activity.Login;
import com.ixvetec.activity.NotificationsActivity;
import com.ixvetec.activity.Profile;
import com.ixvetec.build_1723.R;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Home's jobs, each through the launcher and Home as the program runs them. */
public class HomeTest extends ForumTestCase {

	/**
	 * Takes the first visible text of each row as its title; a row with no visible text throws
	 * IndexOutOfBoundsException.
	 */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for(View row : rows(list)) {
			titles.add(texts(row).get(0));
		}
		return titles;
	}

	/**
	 * Takes each row's second visible text, the byline such as "Thread by …" or "Article by …".
	 */
	private static List<String> bylines(ListView list) {
		List<String> bylines = new ArrayList<String>();
		for(View row : rows(list)) {
			bylines.add(texts(row).get(1));
		}
		return bylines;
	}

	/** Opens a Home option dialog and picks the option with that text. */
	private static void choose(Home home, int buttonId, String option) {
		home.findViewById(buttonId).performClick();
		// The latest alert dialog is the one the tap just opened, since nothing else runs in
		// between.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		List<String> items = new ArrayList<String>();
		for(CharSequence item : dialog.getItems()) {
			items.add(item.toString());
		}
		// Fails with the full list of items when the option is missing, before an index of -1
		// reaches clickOnItem.
		assertTrue(items + " lacks " + option, items.contains(option));
		dialog.clickOnItem(items.indexOf(option));
		// Picking an option reloads the list, so Home is settled before the caller reads it.
		settle(home);
	}

	private static List<String> options(Home home, int buttonId) {
		home.findViewById(buttonId).performClick();
		List<String> items = new ArrayList<String>();
		for(CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
			items.add(item.toString());
		}
		// The dialog is dismissed so that the next read of the latest dialog does not find it
		// still showing.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return items;
	}

	/** Signs in through the Login screen that Home's button opens; returns the new Home. */
	private Home signIn(Home home, String user, String password) {
		home.findViewById(R.id.signin_button).performClick();
		Login login = startNext(home, Login.class);
		((EditText) login.findViewById(R.id.username_edit)).setText(user);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		// The dialog that is newest before the tap, so an older dialog is not taken for the
		// answer.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.findViewById(R.id.signin_button).performClick();
		// Login's progress dialog is an AlertDialog too: wait for the answer's dialog
		waitUntil(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		// On success Login finishes and starts a new Home; on refusal it stays open with an error
		// dialog, and null is returned.
		return login.isFinishing() ? startNext(login, Home.class) : null;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startShowsNewestContentOfAllTypesToAnAnonymousUser() {
		Home home = launchHome();
		assertEquals(View.VISIBLE, home.findViewById(R.id.anonymous_user_panel).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.notification_bar_panel).getVisibility());
		ListView list = home.getListView();
		// Newest first, and the list mixes threads, blog entries and articles.
		assertEquals("CHEAP WATCHES BUY NOW", titles(list).get(0));
		String bylines = bylines(list).toString();
		assertTrue(bylines, bylines.contains("Thread by") && bylines.contains("Blog entry by") && bylines.contains("Article by"));
		// An anonymous user gets two list filters and four content types.
		assertEquals(List.of("Newest", "Top"), options(home, R.id.filter_button));
		assertEquals(List.of("All", "Articles", "Blogs", "Forums"), options(home, R.id.type_filter_button));
	}

	@Test
	public void filterAndContentTypeShowTheMatchingList() {
		Home home = launchHome();
		ListView list = home.getListView();
		// Top order puts a different thread first.
		choose(home, R.id.filter_button, "Top");
		assertEquals("Forum software update", titles(list).get(0));
		choose(home, R.id.type_filter_button, "Articles");
		// Each content type leaves only rows of that type; every byline must start with its label.
		assertTrue(bylines(list).stream().allMatch(b -> b.startsWith("Article by")));
		choose(home, R.id.type_filter_button, "Blogs");
		assertTrue(bylines(list).stream().allMatch(b -> b.startsWith("Blog entry by")));
		// The order is reset to Newest before choosing Forums, so the newest thread is first
		// again.
		choose(home, R.id.filter_button, "Newest");
		choose(home, R.id.type_filter_button, "Forums");
		assertEquals("CHEAP WATCHES BUY NOW", titles(list).get(0));
		assertTrue(bylines(list).stream().allMatch(b -> b.startsWith("Thread by")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void signInRefusesEmptyFieldsAndWrongPasswordsThenShowsTheUser() {
		Home home = launchHome();
		home.findViewById(R.id.signin_button).performClick();
		Login login = startNext(home, Login.class);
		// Both fields empty: the user name gets an error first.
		login.findViewById(R.id.signin_button).performClick();
		assertNotNull(((EditText) login.findViewById(R.id.username_edit)).getError());
		((EditText) login.findViewById(R.id.username_edit)).setText("bob");
		// With a user name but no password, the password field gets the error, and no screen is
		// started.
		login.findViewById(R.id.signin_button).performClick();
		assertNotNull(((EditText) login.findViewById(R.id.password_edit)).getError());
		assertNull(shadowOf(login).getNextStartedActivity());

		// A wrong password returns null, shows the server's message, and leaves the user signed
		// out.
		assertNull(signIn(home, "bob", "wrong"));
		assertEquals("Wrong user name or password.", dialogMessage());
		assertFalse(ServicesManager.getAuthenticator().isUserLogged());

		Home signedIn = signIn(home, "bob", "hunter2");
		assertEquals("Welcome, bob", texts(signedIn.findViewById(R.id.logged_welcome_text)).get(0));
		assertEquals(View.VISIBLE, signedIn.findViewById(R.id.logged_user_panel).getVisibility());
		// the avatar came from the server (bob's colour in the seed), not the default drawable
		android.widget.ImageView avatar = (android.widget.ImageView) signedIn.findViewById(R.id.avatar);
		waitUntil(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF2980B9);
		// A signed-in user gets a third list filter, Subscribed.
		assertEquals(List.of("Newest", "Top", "Subscribed"), options(signedIn, R.id.filter_button));
	}

	@Test
	public void subscribedShowsTheUsersThreads() {
		Home home = signIn(launchHome(), "bob", "hunter2");
		choose(home, R.id.filter_button, "Subscribed");
		// The type filter is hidden while Subscribed is chosen, and the list holds bob's two
		// subscribed threads.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.type_filter_button).getVisibility());
		assertEquals(List.of("Film or digital?", "Welcome to the forum"), titles(home.getListView()));
		// both are unread by bob, so their titles are bold
		for(View row : rows(home.getListView())) {
			assertEquals(android.graphics.Typeface.BOLD, ((android.widget.TextView) row.findViewById(R.id.title_text)).getTypeface().getStyle());
		}
	}

	@Test
	public void noticesShowTheirTextAndStayDismissedWhenSignedIn() {
		Home home = launchHome();
		ViewGroup notices = (ViewGroup) home.findViewById(R.id.notices_panel);
		// Two notices are shown; tapping one opens its full text in a dialog.
		assertEquals(2, notices.getChildCount());
		notices.getChildAt(0).performClick();
		assertEquals("Welcome to the forum! Please read the rules.", dialogMessage());
		// anonymous: the close only hides it here
		notices.getChildAt(0).findViewById(R.id.close_button).performClick();
		assertEquals(1, notices.getChildCount());
		Home signedIn = signIn(home, "bob", "hunter2");
		notices = (ViewGroup) signedIn.findViewById(R.id.notices_panel);
		// After sign-in both notices show again, since the anonymous close only hid one.
		assertEquals(2, notices.getChildCount());
		// A signed-in close is remembered by the server: a rebuilt Home shows only the other
		// notice.
		notices.getChildAt(0).findViewById(R.id.close_button).performClick();
		settle(signedIn);
		Home refreshed = startHomeAgain(signedIn);
		List<String> left = texts(refreshed.findViewById(R.id.notices_panel));
		assertEquals(List.of("Maintenance on Sunday night: the site may be slow."), left);
	}

	@Test
	public void aHomeLeftBeforeTheForumAnswersDropsTheAnswer() {
		Home home = launchHome();
		// Records a clear-top intent for a second Home, which is created and then destroyed at
		// once, before its requests have answered.
		NavigationActivityHelper.startActivityWithClearTop(home, Home.class);
		ActivityController<Home> left = Robolectric.buildActivity(Home.class, shadowOf(home).getNextStartedActivity()).create();
		left.destroy();
		// Settling lets the answers arrive; the notices panel stays empty, so the destroyed Home
		// ignores them.
		settle(left.get());
		assertEquals(0, ((ViewGroup) left.get().findViewById(R.id.notices_panel)).getChildCount());
	}

	/**
	 * Builds a new Home through a clear-top intent, so it reloads everything from the server.
	 */
	private Home startHomeAgain(Home from) {
		NavigationActivityHelper.startActivityWithClearTop(from, Home.class);
		return startNext(from, Home.class);
	}

	@Test
	public void notificationBarCountsAndOpensTheNotifications() throws Exception {
		Home home = signIn(launchHome(), "bob", "hunter2");
		assertEquals(View.VISIBLE, home.findViewById(R.id.notification_bar_panel).getVisibility());
		// bob starts with 2 notifications, in the plural wording.
		assertTrue(texts(home.findViewById(R.id.notifications_text)).get(0).endsWith(" 2 notifications"));
		home.findViewById(R.id.notification_bar_panel).performClick();
		NotificationsActivity notifications = startNext(home, NotificationsActivity.class);
		assertEquals(2, notifications.getListView().getAdapter().getCount());
		// with bob's message read, one is left: the singular wording
		server.data().getJSONArray("pms").getJSONObject(0).put("read", true);
		Home refreshed = startHomeAgain(home);
		assertTrue(texts(refreshed.findViewById(R.id.notifications_text)).get(0).endsWith(" 1 notification"));
		// Tapping the signed-in avatar opens bob's own profile, user "2".
		home.findViewById(R.id.avatar).performClick();
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
	}

	@Test
	public void signOutAsksFirstByButtonAndByBack() {
		Home home = signIn(launchHome(), "bob", "hunter2");
		// Back while signed in asks first; the negative button keeps the user signed in.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(ServicesManager.getAuthenticator().isUserLogged());
		home.findViewById(R.id.logout_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(home);
		assertFalse(ServicesManager.getAuthenticator().isUserLogged());
		assertEquals(View.VISIBLE, home.findViewById(R.id.anonymous_user_panel).getVisibility());
		assertEquals(List.of("Newest", "Top"), options(home, R.id.filter_button));
	}

	@Test
	public void searchKeyOpensTheSearchAndAResultOpensLikeARow() {
		Home home = launchHome();
		// The search key opens the search options screen.
		home.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		GlobalSearchOptionsActivity search = startNext(home, GlobalSearchOptionsActivity.class);
		((EditText) search.findViewById(R.id.query_edit)).setText("film");
		((CheckBox) search.findViewById(R.id.keyword_checkbox)).setChecked(true);
		((CheckBox) search.findViewById(R.id.type_threads_checkbox)).setChecked(true);
		((CheckBox) search.findViewById(R.id.type_blogs_checkbox)).setChecked(false);
		((CheckBox) search.findViewById(R.id.type_articles_checkbox)).setChecked(false);
		((Button) search.findViewById(R.id.search_button)).performClick();
		settle(search);
		ListView list = search.getListView();
		// The first result opens its thread in ForumPostList, just as a Home row does, with thread
		// id "7".
		assertEquals("Film or digital?", texts(list.getAdapter().getView(0, null, list)).get(0));
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(ForumPostList.class.getName(), intent.getComponent().getClassName());
		assertEquals("7", intent.getStringExtra(NavigationActivityHelper.EXTRA_THREAD_ID));
	}

	@Test
	public void rowsOpenTheirItemTheirCountAndTheirAuthor() {
		Home home = launchHome();
		ListView list = home.getListView();
		// The row is found by its title, so its place in the list does not matter.
		View row = rows(list).get(titles(list).indexOf("Welcome to the forum"));
		row.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ForumPostList.class.getName(), intent.getComponent().getClassName());
		// Tapping a thread row opens ForumPostList for thread "1"; its avatar opens Profile for
		// user "1".
		assertEquals("1", intent.getStringExtra(NavigationActivityHelper.EXTRA_THREAD_ID));
		row.findViewById(R.id.avatar).performClick();
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Profile.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
		// Blog entries and articles each open their own screen from the row and their own comment
		// list from the count.
		for(String[] expected : new String[][] {{"My first roll of film", "BlogActivity", "BlogCommentsList"},
				{"Getting started with film photography", "CmsActivity", "CmsCommentsList"}}) {
			row = rows(list).get(titles(list).indexOf(expected[0]));
			row.performClick();
			assertEquals("com.ixvetec.activity." + expected[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			row.findViewById(R.id.count_text).performClick();
			// The count's screen is not always recorded right after the tap, so this waits for the
			// intent before reading it.
			waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals("com.ixvetec.activity." + expected[2], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
