/*
 * Drives the forum thread list and a thread's post list under Robolectric, against the server that
 * ForumTestCase starts. Instead of going through Home, the tests fetch forum "1" with a
 * ForumDisplayServerRequest, pass its forum bean to NavigationActivityHelper, and build the
 * activity from the intent the application recorded. Moderation is tried through the screen's
 * toggle and checkboxes and, for a plain member, by running the spam-delete request directly.
 * Fetching the forum again afterwards confirms the server's thread count.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvetec.activity.ForumPostList;
import com.ixvetec.activity.ForumThreadList;
import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.ForumDisplayResponse;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.server.requests.apimethods.ForumDisplayServerRequest;
import com.ixvetec.server.requests.apimethods.InlinemodDeleteThreadSpamServerRequest;
import com.ixvetec.server.requests.apimethods.InlinemodSpamThreadServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The forum screens: a forum's thread list with its subforums and moderation, and a thread's posts.
 */
public class ForumScreensTest extends ForumTestCase {

	/**
	 * The intents started from this application context are recorded on its shadow, which
	 * openGeneralDiscussion reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void initServices() {
		// JUnit runs the superclass @Before first, so the forum address preference already points
		// at the fresh server when the services are set up.
		ServicesManager.init(app);
	}

	private void login(String user, String password) {
		// One-element flag so the anonymous listener can set it; waitUntil pumps the main looper
		// until it is true.
		boolean[] done = { false };
		ServicesManager.getAuthenticator().login(user, password, new IAuthenticator.AuthenticatorListener() {
			public void onSuccess() { done[0] = true; }
			// Any login failure or cancel fails the test with its reason.
			public void onError(AppError error) { throw new AssertionError(error.toString()); }
			public void onCanceled() { throw new AssertionError("canceled"); }
		});
		waitUntil(() -> done[0]);
	}

	/** The forum as the stand-in sends it, through the forum display request. */
	private ForumDisplayResponse forumDisplay(String forumId) throws Exception {
		ForumDisplayServerRequest request = ServicesManager.getServerRequestBuilder().buildForumDisplayServerRequest(null, forumId);
		// The request is executed on the test thread and its wrapped content unwrapped, so the
		// result reflects the server's state at this moment.
		return request.execute(request.getServerRequestParams()).getContent().getResponseContent();
	}

	/** Opens the thread list of General Discussion (7 threads, subforum Introductions). */
	private ForumThreadList openGeneralDiscussion() throws Exception {
		// The start is made from the application, so the next started intent is taken from the
		// application's shadow, not from an activity.
		NavigationActivityHelper.startForumsThreadList(app, forumDisplay("1").getForum());
		ForumThreadList list = Robolectric.buildActivity(ForumThreadList.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// Waits until the progress bar has been gone for 300 ms, so the first page of threads is
		// in the list.
		settle(list);
		return list;
	}

	private static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(list)) {
			// Each row becomes its visible texts joined with "|", so a whole row can be compared
			// with one string or one regular expression.
			out.add(String.join("|", texts(row)));
		}
		return out;
	}

	@Test
	public void threadListShowsSubforumsAndPagesAndOpensSubforum() throws Exception {
		ForumThreadList list = openGeneralDiscussion();
		assertEquals("General Discussion", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		ListView subforums = (ListView) list.findViewById(R.id.subforum_list);
		assertEquals(View.VISIBLE, subforums.getVisibility());
		assertEquals("Introductions", texts(rows(subforums).get(0)).get(0));

		// the loading row coming into view loads page 2
		assertEquals("Loading page 2…", rowTexts(list.getListView()).get(5));
		// Selecting position 4 brings the loading row into view, which starts the load of page 2.
		list.getListView().setSelection(4);
		settle(list);
		List<String> rows = rowTexts(list.getListView());
		// Seven threads plus the "Page 2" header: five rows before the header and two after, eight
		// in all.
		assertEquals(8, rows.size());
		// Row 1 is the spam thread: its title, then a byline from spambot with a date, then a
		// reply count of 0.
		assertTrue(rows.get(1), rows.get(1).matches("CHEAP WATCHES BUY NOW\\|Thread by spambot, .+\\|0"));
		assertEquals("Page 2", rows.get(5));
		assertTrue(rows.get(7), rows.get(7).startsWith("Favourite coffee spots|"));

		// a subforum opens its own thread list, which has no subforums
		rows(subforums).get(0).performClick();
		// A subforum row opens another ForumThreadList for that subforum, holding one thread and
		// no subforum list.
		ForumThreadList intro = startNext(list, ForumThreadList.class);
		assertEquals("Introductions", ((TextView) intro.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.GONE, intro.findViewById(R.id.subforum_list).getVisibility());
		assertEquals(1, intro.getListView().getAdapter().getCount());
	}

	@Test
	public void moderatorDeletesCheckedThreadAsSpam() throws Exception {
		// alice can moderate, so the moderation toggle shows.
		login("alice", "secret");
		ForumThreadList list = openGeneralDiscussion();
		CompoundButton toggle = (CompoundButton) list.findViewById(R.id.moderate_toggle);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		// Turning moderation on puts a checkbox on each thread row.
		toggle.performClick();
		CheckBox spamBox = (CheckBox) rows(list.getListView()).get(1).findViewById(R.id.moderate_checkbox);
		assertEquals(View.VISIBLE, spamBox.getVisibility());
		// Row 1, the spam thread, is checked before the delete button is tapped.
		spamBox.performClick();
		list.findViewById(R.id.delete_spam_button).performClick();
		// The toggle turning itself off marks that the delete has finished.
		waitUntil(() -> !toggle.isChecked());
		settle(list);

		List<String> rows = rowTexts(list.getListView());
		// The spam thread is gone, so the next thread moves up to row 1, and moderation checkboxes
		// are hidden again.
		assertTrue(rows.toString(), rows.get(1).startsWith("Weekend meetup|"));
		assertEquals(View.GONE, rows(list.getListView()).get(1).findViewById(R.id.moderate_checkbox).getVisibility());
		// The server's thread count drops from 7 to 6.
		assertEquals(6, forumDisplay("1").getForum().getThreadcount());
	}

	@Test
	public void memberSeesNoModerationAndIsRefusedSpamDelete() throws Exception {
		login("bob", "hunter2");
		ForumThreadList list = openGeneralDiscussion();
		// A plain member gets no moderation toggle at all.
		assertEquals(View.GONE, list.findViewById(R.id.moderate_toggle).getVisibility());

		// the refused spam step stops the chain: the delete step is not run
		InlinemodDeleteThreadSpamServerRequest request = new InlinemodDeleteThreadSpamServerRequest();
		// The delete-spam request is given the parameters that the spam request builds for thread
		// "6".
		ServerRequestResponse<Boolean> response = request.execute(
				InlinemodSpamThreadServerRequest.createServerRequestParams(Arrays.asList("6")));
		// The error code comes from the server's refusal, and the thread count stays at 7.
		assertEquals("nopermission_loggedin", response.getError().getErrorCode());
		assertEquals(7, forumDisplay("1").getForum().getThreadcount());
	}

	@Test
	public void threadRowOpensPostsRenderedFromBBCode() throws Exception {
		ForumThreadList list = openGeneralDiscussion();
		ListView threads = list.getListView();
		// performItemClick goes through the list's item click handling for position 0, the first
		// thread.
		threads.performItemClick(rows(threads).get(0), 0, 0);
		ForumPostList posts = startNext(list, ForumPostList.class);
		assertEquals("Welcome to the forum", ((TextView) posts.findViewById(R.id.title_text)).getText().toString());

		List<View> rows = rows(posts.getListView());
		// The thread has three posts; each row shows its author's name and a comment rendered from
		// BBCode.
		assertEquals(3, rows.size());
		assertEquals("alice", ((TextView) rows.get(0).findViewById(R.id.username_text)).getText().toString());
		// [center][b]Welcome![/b][/center] ... :)  and  [quote=alice]...[/quote]
		Spanned first = (Spanned) ((TextView) rows.get(0).findViewById(R.id.comment_text)).getText();
		Spanned second = (Spanned) ((TextView) rows.get(1).findViewById(R.id.comment_text)).getText();
		// The centred block gives one AlignmentSpan and the smiley gives one ImageSpan.
		assertEquals(1, first.getSpans(0, first.length(), AlignmentSpan.class).length);
		assertEquals(1, first.getSpans(0, first.length(), ImageSpan.class).length);
		QuoteSpan[] quotes = second.getSpans(0, second.length(), QuoteSpan.class);
		assertEquals(1, quotes.length);
		// the quote block ends where the quote does
		assertEquals(second.toString().indexOf("Done"), second.getSpanEnd(quotes[0]));

		// the avatar opens the author's profile
		rows.get(1).findViewById(R.id.avatar).performClick();
		// The second post's author is user "2", passed to Profile as an extra.
		assertEquals("2", shadowOf(posts).getNextStartedActivity().getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
	}
}
