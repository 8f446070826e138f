/*
 * Opens Profile through NavigationActivityHelper.startProfile and checks which of its two lists is
 * visible. One is the about list of profile fields grouped under category headers, and the other
 * is the visitor-messages list. It follows a tap on a message to its author's profile. Signed in
 * as bob, it checks that the unread visitor-message count from the forum request drops only when
 * his own profile opens with the messages action. Each start must be picked up by startedProfile
 * before the next one, because that helper takes the queued intents in order.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixvetec.activity.Profile;
import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.build_1723.R;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.ApiForumResponse;
import com.ixvetec.model.beans.Notification;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends ForumTestCase {

	/** Builds the Profile screen that the last startProfile asked for. */
	private static Profile startedProfile() {
		// getNextStartedActivity takes the oldest start still queued on the application. With none
		// queued the intent is null, and getComponent throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Profile.class.getName(), intent.getComponent().getClassName());
		// setup runs the activity's lifecycle up to visible with that intent, as a real launch
		// would.
		Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
		settle(profile);
		return profile;
	}

	/**
	 * Joins the texts of every row in list order, so headers and field values interleave.
	 */
	private static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(list)) {
			out.addAll(texts(row));
		}
		return out;
	}

	@Test
	public void showsAboutFieldsByCategoryThenMessagesOnSwitch() {
		NavigationActivityHelper.startProfile(RuntimeEnvironment.getApplication(), "1");
		Profile profile = startedProfile();
		assertTrue(texts(profile.findViewById(R.id.username_text)).contains("alice"));
		assertTrue(texts(profile.findViewById(R.id.usertitle_text)).contains("Moderator"));
		ListView about = (ListView) profile.findViewById(R.id.about_list);
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(View.GONE, profile.getListView().getVisibility());
		// Each category title is followed by its fields as title and value pairs: Basic
		// Information holds Biography and Location, and Interests holds Hobbies.
		assertEquals(Arrays.asList("Basic Information", "Biography", "Runs the place.", "Location", "Lisbon", "Interests",
				"Hobbies", "Film photography, hiking"), rowTexts(about));

		// The switch button swaps which of the two lists is visible.
		profile.findViewById(R.id.switch_button).performClick();
		assertEquals(View.GONE, about.getVisibility());
		assertEquals(View.VISIBLE, profile.getListView().getVisibility());
		assertTrue(rowTexts(profile.getListView()).contains("Thanks for the welcome."));
	}

	@Test
	public void actionShowsMessagesFirstAndAnAuthorOpensTheirProfile() {
		NavigationActivityHelper.startProfile(RuntimeEnvironment.getApplication(), "2",
				NavigationActivityHelper.SHOW_VISITOR_MESSAGES_ACTION);
		Profile bob = startedProfile();
		assertEquals(View.VISIBLE, bob.getListView().getVisibility());
		assertEquals(View.GONE, bob.findViewById(R.id.about_list).getVisibility());
		List<View> messages = rows(bob.getListView());
		assertEquals(2, messages.size());
		// newest first: carol's, then alice's
		assertTrue(texts(messages.get(0)).contains("See you on Saturday."));
		assertTrue(texts(messages.get(1)).containsAll(Arrays.asList("alice", "Nice photos in your album!")));

		// Tapping alice's message starts Profile for its author, user 1, which opens on the
		// messages list.
		messages.get(1).performClick();
		Profile alice = startedProfile();
		assertEquals("1", alice.getIntent().getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
		assertEquals(View.VISIBLE, alice.getListView().getVisibility());
		assertTrue(rowTexts(alice.getListView()).containsAll(Arrays.asList("bob", "Thanks for the welcome.")));
	}

	/** The forum's count of the signed-in user's unread visitor messages, as Home's forum request gets it. */
	private static int unreadVisitorMessages() {
		List<ApiForumResponse> answer = new ArrayList<ApiForumResponse>();
		// asyncExecute returns before the answer arrives; the callback fills the list, and the
		// test waits for that. Error and cancel callbacks do nothing.
		ServicesManager.getServerRequestBuilder().buildForumServerRequest(new IServerRequest.ServerRequestListener<ApiForumResponse>() {
			public void onServerRequestSuccess(ApiForumResponse response) {
				answer.add(response);
			}
			public void onServerRequestError(AppError error) {
			}
			public void onServerRequestCanceled() {
			}
		}).asyncExecute();
		waitUntil(() -> !answer.isEmpty());
		int unread = 0;
		// Only the first answer is read: each visitormessage notification adds its total, and any
		// other type, such as pm, adds nothing.
		for (Notification notification : answer.get(0).getNotifications()) {
			unread += "visitormessage".equals(notification.getType()) ? notification.getTotal() : 0;
		}
		return unread;
	}

	@Test
	public void ownProfileOpenedOnItsMessagesMarksThemRead() {
		ServicesManager.init(RuntimeEnvironment.getApplication());
		// A one-element array, because the anonymous listener cannot assign a local variable.
		boolean[] signedIn = { false };
		ServicesManager.getAuthenticator().login("bob", "hunter2", new IAuthenticator.AuthenticatorListener() {
			public void onSuccess() {
				signedIn[0] = true;
			}
			public void onError(AppError error) {
			}
			public void onCanceled() {
			}
		});
		// The login answers through its listener, so the profile opens only after bob is signed
		// in.
		waitUntil(() -> signedIn[0]);
		NavigationActivityHelper.startProfile(RuntimeEnvironment.getApplication(), "2");
		// Opening his own profile without the messages action leaves his one unread visitor
		// message unread.
		startedProfile();
		assertEquals(1, unreadVisitorMessages());
		NavigationActivityHelper.startProfile(RuntimeEnvironment.getApplication(), "2",
				NavigationActivityHelper.SHOW_VISITOR_MESSAGES_ACTION);
		// With the messages action, the same profile marks the message read and the count drops to
		// 0.
		startedProfile();
		assertEquals(0, unreadVisitorMessages());
	}
}
