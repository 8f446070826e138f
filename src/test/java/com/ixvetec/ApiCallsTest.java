/*
 * Calls server API requests directly, without screens. Each test signs in through the shared
 * authenticator and builds params with a request class's static factory. It runs them with
 * execute, then checks the response content or error code, and often the records the server kept,
 * read back through server.data(). Covered are the hash and limit info for replies, threads and
 * edits, publishing and editing blog entries, and uploads to albums, blogs, articles and posts. So
 * are private messages, registration with custom profile fields, removing subscriptions and a
 * two-step blog search. The signed-in user carries over from one call to the next within a test,
 * so the order of signIn calls decides who acts.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.ApiForumResponse;
import com.ixvetec.model.beans.BasicContentItem;
import com.ixvetec.model.beans.BlogPublishOptions;
import com.ixvetec.model.beans.CustomProfileField;
import com.ixvetec.model.beans.ThreadPrefixOptionGroup;
import com.ixvetec.model.beans.ThreadPrefixOptionGroupOption;
import com.ixvetec.model.beans.ViewSubscriptionResponse;
import com.ixvetec.model.factories.SearchResultsFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.server.requests.apimethods.BlogPostUpdateBlog;
import com.ixvetec.server.requests.apimethods.EditPostServerRequest;
import com.ixvetec.server.requests.apimethods.HashInfo;
import com.ixvetec.server.requests.apimethods.NewReplyServerRequest;
import com.ixvetec.server.requests.apimethods.NewThreadServerRequest;
import com.ixvetec.server.requests.apimethods.NewattachmentManageattachServerRequest;
import com.ixvetec.server.requests.apimethods.PrivateInsertPMServerRequest;
import com.ixvetec.server.requests.apimethods.RegisterAddMemberServerRequest;
import com.ixvetec.server.requests.apimethods.RemoveSubscriptionServerRequest;
import com.ixvetec.server.requests.apimethods.SearchBlogProcessServerRequest;
import com.ixvetec.server.requests.apimethods.SearchCompleteServerRequest;
import com.ixvetec.server.requests.apimethods.SearchShowResultsServerRequest;
import com.ixvetec.util.ServicesManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The API calls no screen makes, each built with its create...Params and run with execute. */
public class ApiCallsTest extends ForumTestCase {

	/**
	 * ServicesManager supplies the authenticator and request builder the helpers use, so it is set
	 * up against the Robolectric application before every test.
	 */
	@Before
	public void initServices() {
		ServicesManager.init(RuntimeEnvironment.getApplication());
	}

	private static void signIn(String user, String password) {
		// A one-element array is used because the anonymous listener can only touch effectively
		// final locals; waitUntil polls it until onSuccess flips it, while onError fails the test
		// with the user and the error code.
		boolean[] done = {false};
		ServicesManager.getAuthenticator().login(user, password, new IAuthenticator.AuthenticatorListener() {
			public void onSuccess() {
				done[0] = true;
			}
			public void onError(AppError error) {
				fail(user + ": " + error.getErrorCode());
			}
			public void onCanceled() {
			}
		});
		waitUntil(() -> done[0]);
	}

	private static <T> ServerRequestResponse<T> run(ServerRequest<T> request, ServerRequestParams params) throws Exception {
		request.setServerRequestParams(params);
		return request.execute(params);
	}

	private static <T> T ok(ServerRequestResponse<T> response) {
		// The error code goes in as the assertion message, so a failure names the code; the
		// content is returned only when the error is null.
		assertNull(response.getError() == null ? null : response.getError().getErrorCode(), response.getError());
		return response.getContent();
	}

	private static String code(ServerRequestResponse<?> response) {
		// Only for responses expected to fail, because a null error throws a NullPointerException
		// here.
		return response.getError().getErrorCode();
	}

	/** The stand-in's stored item of that list whose key has that value. */
	private JSONObject stored(String list, String key, Object value) throws Exception {
		// Compares as text: value goes through String.valueOf and the item's key through
		// optString, so the number 1 matches a stored 1 or "1". The first match wins, and no match
		// gives null.
		for(int i = 0; i < server.data().getJSONArray(list).length(); i++) {
			JSONObject item = server.data().getJSONArray(list).getJSONObject(i);
			if(String.valueOf(value).equals(item.optString(key))) {
				return item;
			}
		}
		return null;
	}

	private JSONObject storedPost(int postId) throws Exception {
		// Posts are nested inside each thread record, so every thread's posts are scanned for the
		// id, and the first hit is returned.
		for(int i = 0; i < server.data().getJSONArray("threads").length(); i++) {
			JSONArray posts = server.data().getJSONArray("threads").getJSONObject(i).getJSONArray("posts");
			for(int j = 0; j < posts.length(); j++) {
				if(posts.getJSONObject(j).getInt("postid") == postId) {
					return posts.getJSONObject(j);
				}
			}
		}
		return null;
	}

	private static String file(String name, int size) throws Exception {
		// Each call gets a fresh temporary directory, so files with the same name never collide;
		// the file holds size zero-valued bytes, and only its name and size are checked later.
		File file = new File(Files.createTempDirectory("upload").toFile(), name);
		Files.write(file.toPath(), new byte[size]);
		return file.getPath();
	}

	private static BlogPublishOptions publish(int status, String hash, boolean allowComments) {
		BlogPublishOptions options = new BlogPublishOptions();
		// The start time is given in whole seconds since the epoch.
		options.setPoststarttime((int) (System.currentTimeMillis() / 1000));
		options.setPosthash(hash);
		// In these tests, status 0 gives an entry published at once, 1 an entry on the set publish
		// date and 2 a draft.
		options.setPublishStatusPos(status);
		options.setAllowComments(allowComments);
		return options;
	}

	@Test
	public void newReplyGivesTheHashTagOptionAndTheSitesLimits() throws Exception {
		signIn("bob", "hunter2");
		// Thread 2 yields a non-empty hash and time plus the limits 100 and 5, while thread 99
		// answers invalidid.
		HashInfo info = ok(run(new NewReplyServerRequest(), NewReplyServerRequest.createServerRequestParams("2", null)));
		assertFalse(info.getHash().isEmpty());
		assertFalse(info.getTime().isEmpty());
		assertTrue(info.isTagOption());
		assertEquals(100, info.getTitleMaxChars());
		assertEquals(5, info.getPostMinChars());
		assertEquals("invalidid", code(run(new NewReplyServerRequest(), NewReplyServerRequest.createServerRequestParams("99", null))));
	}

	/**
	 * Flattens each prefix option group to one line, "label: value=title ...", so one list compare
	 * checks labels, options and their order; a group without a label prints null.
	 */
	private static List<String> prefixes(HashInfo info) {
		List<String> out = new ArrayList<String>();
		for(ThreadPrefixOptionGroup group : info.getPrefixOptionGroups()) {
			StringBuilder line = new StringBuilder(group.getLabel() + ":");
			for(ThreadPrefixOptionGroupOption option : group.getOptions()) {
				line.append(" ").append(option.getValue()).append("=").append(option.getTitle());
			}
			out.add(line.toString());
		}
		return out;
	}

	@Test
	public void newThreadReadsThePrefixOptionsInEachShape() throws Exception {
		signIn("bob", "hunter2");
		HashInfo grouped = ok(run(new NewThreadServerRequest(), NewThreadServerRequest.createServerRequestParams("1", null)));
		// Forum 1 gives two labelled groups, forum 2 two options under an unlabelled group and
		// forum 3 a single option; all three end up as groups.
		assertEquals(List.of("Kind: question=Question guide=Guide", "State: solved=Solved"), prefixes(grouped));
		assertEquals(100, grouped.getTitleMaxChars());
		assertEquals(5, grouped.getPostMinChars());
		HashInfo flat = ok(run(new NewThreadServerRequest(), NewThreadServerRequest.createServerRequestParams("2", null)));
		assertEquals(List.of("null: film=Film digital=Digital"), prefixes(flat));
		HashInfo single = ok(run(new NewThreadServerRequest(), NewThreadServerRequest.createServerRequestParams("3", null)));
		assertEquals(List.of("null: hello=Hello"), prefixes(single));
		assertEquals("invalidid", code(run(new NewThreadServerRequest(), NewThreadServerRequest.createServerRequestParams("99", null))));
	}

	@Test
	public void editPostIsForThePostsAuthorOnly() throws Exception {
		signIn("bob", "hunter2");
		// Post 4 yields an edit hash for the signed-in user, while post 1 is refused with
		// nopermission_loggedin.
		HashInfo info = ok(run(new EditPostServerRequest(), EditPostServerRequest.createServerRequestParams("4", null)));
		assertFalse(info.getHash().isEmpty());
		assertEquals(100, info.getTitleMaxChars());
		assertEquals("nopermission_loggedin", code(run(new EditPostServerRequest(), EditPostServerRequest.createServerRequestParams("1", null))));
	}

	@Test
	public void blogEntriesArePublishedNowOnADateOrAsDraftAndEdited() throws Exception {
		signIn("bob", "hunter2");
		BlogPublishOptions onDate = publish(1, "h2", false);
		onDate.setPublishDate(2031, 0, 15, 9, 30);
		// This is taken before the first publish, so the entry published at once must carry a
		// dateline at or after it.
		long before = System.currentTimeMillis() / 1000;
		assertTrue(ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Now", "Out today.", publish(0, "h1", true)))));
		assertTrue(ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Later", "Out in 2031.", onDate))));
		assertTrue(ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Draft", "Not yet.", publish(2, "h3", true)))));
		// A String id as the last argument makes this an edit of entry 1 rather than a new entry,
		// as the checks on blogid 1 below show.
		assertTrue(ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Roll one", "Edited.", "1"))));

		// Entries are found again by title, so each title published in this test must be unique
		// among the stored blogs.
		JSONObject now = stored("blogs", "title", "Now"), later = stored("blogs", "title", "Later");
		assertFalse(now.getBoolean("draft"));
		assertTrue(now.getLong("dateline") >= before);
		assertTrue(now.getBoolean("allowcomments"));
		assertFalse(later.getBoolean("draft"));
		// 2031-01-15 09:30 UTC: the zero-based January went out as month 1
		assertEquals(1926235800L, later.getLong("dateline"));
		assertFalse(later.getBoolean("allowcomments"));
		assertTrue(stored("blogs", "title", "Draft").getBoolean("draft"));
		assertEquals("Edited.", stored("blogs", "blogid", 1).getString("message"));
		assertEquals("Roll one", stored("blogs", "blogid", 1).getString("title"));
	}

	@Test
	public void aPictureUploadReachesTheAlbum() throws Exception {
		signIn("bob", "hunter2");
		// The count is taken first, so the new picture is expected at index pictures, the end of
		// the list.
		int pictures = stored("albums", "albumid", 1).getJSONArray("pictures").length();
		ok(run(new NewattachmentManageattachServerRequest(),
				NewattachmentManageattachServerRequest.createServerRequestParams(1, file("dunes.png", 321), null, null)));
		JSONArray after = stored("albums", "albumid", 1).getJSONArray("pictures");
		assertEquals(pictures + 1, after.length());
		assertEquals("dunes.png", after.getJSONObject(pictures).getString("filename"));
		assertEquals(321, after.getJSONObject(pictures).getInt("filesize"));
	}

	@Test
	public void blogArticleAndPostUploadsReachTheirItems() throws Exception {
		signIn("bob", "hunter2");
		// One upload time, in seconds, is shared by all three uploads.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		// The blog upload is tied to its entry by the hash: the same blog-hash goes to the publish
		// below, and that entry then lists both files.
		ok(run(new NewattachmentManageattachServerRequest(), NewattachmentManageattachServerRequest.createBlogServerRequestParams("15",
				List.of(file("scan.jpg", 10), file("notes.txt", 5)), time, "blog-hash")));
		ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Scans", "Two files.", publish(0, "blog-hash", true))));
		assertEquals(2, stored("blogs", "title", "Scans").getJSONArray("attachments").length());

		ok(run(new NewattachmentManageattachServerRequest(), NewattachmentManageattachServerRequest.createArticleServerRequestParams("20",
				List.of(file("lens.png", 7)), time, "article-hash")));
		// The file is expected at index 1 because article 20 already holds one attachment before
		// this upload.
		assertEquals("lens.png", stored("articles", "nodeid", 20).getJSONArray("attachments").getJSONObject(1).getString("filename"));

		// a post's upload is rebuilt from what the post form stored in its params' extra data
		ServerRequestParams editParams = EditPostServerRequest.createServerRequestParams("4", null);
		// Takes the ids 1, 2 and 4, a flag and the file list; hasAttachments then confirms the
		// files are in the extra data before the upload params are built from it.
		NewattachmentManageattachServerRequest.addParamsForPostAsExtraInfo(editParams, "1", "2", "4", true, List.of(file("map.gif", 9)));
		assertTrue(NewattachmentManageattachServerRequest.hasAttachments(editParams.getExtraData()));
		ok(run(new NewattachmentManageattachServerRequest(),
				NewattachmentManageattachServerRequest.createServerRequestParams(editParams.getExtraData(), time, "post-hash")));
		assertEquals("map.gif", storedPost(4).getJSONArray("attachments").getJSONObject(0).getString("filename"));
	}

	private static int notificationsTotal() throws Exception {
		// The forum request is built with a null argument and run with its own stored params; its
		// notification total belongs to whoever is signed in.
		ServerRequest<ApiForumResponse> forum = ServicesManager.getServerRequestBuilder().buildForumServerRequest(null);
		return ok(forum.execute(forum.getServerRequestParams())).getNotificationsTotal();
	}

	@Test
	public void privateMessagesReachAKnownUserAndNameAnUnknownOne() throws Exception {
		signIn("bob", "hunter2");
		// Counted while the recipient is signed in, for the comparison after the message is sent.
		int bobsBefore = notificationsTotal();
		signIn("alice", "secret");
		assertTrue(ok(run(new PrivateInsertPMServerRequest(),
				PrivateInsertPMServerRequest.createPrivateInsertPMRequestParams("See you there.", "Meetup", "bob"))));
		ServerRequestResponse<Boolean> unknown = run(new PrivateInsertPMServerRequest(),
				PrivateInsertPMServerRequest.createPrivateInsertPMRequestParams("Hello?", "Hi", "nobody"));
		// An unknown recipient gives false content together with the error code
		// pmrecipientsnotfound, not an exception.
		assertFalse(unknown.getContent());
		assertEquals("pmrecipientsnotfound", code(unknown));
		signIn("bob", "hunter2");
		// Signing back in as the recipient shows one more notification, from the single message
		// that reached a user.
		assertEquals(bobsBefore + 1, notificationsTotal());
	}

	/**
	 * Builds a custom profile field from a type, a name, a current value and options, each option
	 * holding an id and a selected flag.
	 */
	private static CustomProfileField field(String type, String name, String value, CustomProfileField.OptionData... options) {
		CustomProfileField field = new CustomProfileField();
		field.setType(type);
		field.setProfilefieldname(name);
		field.setCurrentvalue(value);
		field.setOptions(List.of(options));
		return field;
	}

	@Test
	public void aNewMemberRegistersWithProfileFieldsAndSignsInButATakenNameIsRefused() throws Exception {
		// Expected storage: the input field stores its value, the radio stores the one option
		// marked true, which is 2, and the checkbox stores every option marked true, 1 and 4,
		// under a name ending in [].
		List<CustomProfileField> fields = List.of(field("input", "field1", "Braga"),
				field("radio", "field2", null, new CustomProfileField.OptionData(1, false), new CustomProfileField.OptionData(2, true)),
				field("checkbox", "field3", null, new CustomProfileField.OptionData(1, true), new CustomProfileField.OptionData(2, false),
						new CustomProfileField.OptionData(4, true)));
		assertEquals("registration_complete", ok(run(new RegisterAddMemberServerRequest(), RegisterAddMemberServerRequest
				.createRegisterAddMemberRequestParams("dave", "dave@example.org", "pa55word", 5, 17, 1990, fields))).getStatus());
		JSONObject dave = stored("users", "username", "dave");
		assertEquals("[\"Braga\"]", dave.get("userfield[field1]").toString());
		assertEquals("[\"2\"]", dave.get("userfield[field2]").toString());
		assertEquals("[\"1\",\"4\"]", dave.get("userfield[field3][]").toString());
		// The new account can sign in at once, and the authenticator then reports its username.
		signIn("dave", "pa55word");
		assertEquals("dave", ServicesManager.getAuthenticator().getUsername());
		assertEquals("usernametaken", code(run(new RegisterAddMemberServerRequest(), RegisterAddMemberServerRequest
				.createRegisterAddMemberRequestParams("bob", "b@example.org", "x", 1, 1, 1990, null))));
	}

	@Test
	public void removedSubscriptionsLeaveTheSubscribedList() throws Exception {
		signIn("bob", "hunter2");
		// Removal works with the first parameter set to 2 and with the second set to 7. Afterwards
		// one subscribed title remains, and removing 2 again answers invalidid.
		assertTrue(ok(run(new RemoveSubscriptionServerRequest(), RemoveSubscriptionServerRequest.createServerRequestParams("2", null, null))));
		assertTrue(ok(run(new RemoveSubscriptionServerRequest(), RemoveSubscriptionServerRequest.createServerRequestParams(null, "7", null))));
		ServerRequest<ViewSubscriptionResponse> list = ServicesManager.getServerRequestBuilder()
				.buildViewSubscriptionServerRequest(null);
		List<String> titles = new ArrayList<String>();
		for(BasicContentItem item : ok(list.execute(list.getServerRequestParams())).getThreadbits()) {
			titles.add(item.getTitle());
		}
		assertEquals(List.of("Welcome to the forum"), titles);
		assertEquals("invalidid", code(run(new RemoveSubscriptionServerRequest(), RemoveSubscriptionServerRequest.createServerRequestParams("2", null, null))));
	}

	@Test
	public void blogSearchFindsTheMatchingEntriesNewestFirst() throws Exception {
		signIn("bob", "hunter2");
		ok(run(new BlogPostUpdateBlog(), BlogPostUpdateBlog.createServerRequestParams("Film scanning", "At home.", publish(0, "h", true))));
		// The complete search gets its two steps: a blog process request, then a show-results
		// request that turns the results into content items through the factory.
		SearchCompleteServerRequest<List<BasicContentItem>> search = new SearchCompleteServerRequest<List<BasicContentItem>>();
		search.setSearchApiMethods(new SearchBlogProcessServerRequest(),
				new SearchShowResultsServerRequest<List<BasicContentItem>>(SearchResultsFactory.getFactory()));
		List<String> titles = new ArrayList<String>();
		// The entry just published must come first, ahead of the older matching entry.
		for(BasicContentItem item : ok(run(search, SearchBlogProcessServerRequest.createRequestParams("film"))).getResponseContent()) {
			titles.add(item.getTitle());
		}
		// the thread and the article about film are not blog entries
		assertEquals(List.of("Film scanning", "My first roll of film"), titles);
	}
}
