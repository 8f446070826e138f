/*
 * Builds single rows from album, friend, blog, category, section, article, forum and attachment
 * adapters and checks their texts, visibility and what a tap does. show makes a new FrameLayout
 * the activity's content and adds the row that getView builds with no recycled view, so each call
 * replaces the previous row. tapped clicks a row and reads the intent the activity recorded. One
 * ImageViewDownloadImageListener built with the default avatar drawable is shared by every adapter
 * that takes images.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ixvetec.activity.BaseListActivity;
import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.model.beans.AlbumInfo;
import com.ixvetec.model.beans.Article;
import com.ixvetec.model.beans.Attachment;
import com.ixvetec.model.beans.Blog;
import com.ixvetec.model.beans.BlogCategory;
import com.ixvetec.model.beans.CmsCategory;
import com.ixvetec.model.beans.CmsSection;
import com.ixvetec.model.beans.Forum;
import com.ixvetec.model.beans.Friend;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.NetworkConfig;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.AlbumListAdapter;
import com.ixvetec.view.AttachmentListAdapter;
import com.ixvetec.view.BlogCategoryListAdapter;
import com.ixvetec.view.BlogListAdapter;
import com.ixvetec.view.CmsCategoryListAdapter;
import com.ixvetec.view.CmsListAdapter;
import com.ixvetec.view.CmsSectionListAdapter;
import com.ixvetec.view.ForumListAdapter;
import com.ixvetec.view.ForumSimpleItemViewAdapter;
import com.ixvetec.view.FriendListAdapter;
import com.ixvetec.view.FriendViewAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The list rows no screen in reach shows, each rendered in an activity and tapped. */
public class RowsTest extends ForumTestCase {

	private static final ImageViewDownloadImageListener IMAGES = new ImageViewDownloadImageListener(R.drawable.default_avatar);

	private Activity activity;

	@Before
	public void startActivity() {
		// Runs before every test, so each test gets a new plain activity to host rows and receive
		// taps, and ServicesManager is set up with it before any adapter is built.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ServicesManager.init(activity);
	}

	/** The adapter's row at that position, shown as the activity's content. */
	private static View show(Activity activity, ListAdapter adapter, int position) {
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		// A null convertView makes the adapter inflate a fresh row, with the frame as its parent.
		View row = adapter.getView(position, null, frame);
		frame.addView(row);
		return row;
	}

	private static String text(View row, int id) {
		// Returns the first text under that id; an id with no text makes get(0) throw.
		return texts(row.findViewById(id)).get(0);
	}

	private Intent tapped(View row, Class<?> screen) {
		row.performClick();
		// The row starts its screen from this activity, which records the intent. A tap that
		// starts nothing gives null here, and getComponent throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static AlbumInfo album(int id, String title, long lastPicture, int count) {
		AlbumInfo album = new AlbumInfo();
		album.setAlbumId(id);
		album.setTitleHtml(title);
		// Album dates are Unix seconds held in an int.
		album.setLastPictureDate((int) lastPicture);
		album.setPictureCount(count);
		return album;
	}

	@Test
	public void albumRowsShowTitleDateAndCountAndOpenTheAlbum() {
		long now = System.currentTimeMillis() / 1000;
		AlbumListAdapter adapter = new AlbumListAdapter(activity, IMAGES, List.of(album(1, "Coastal walk", now, 3),
				album(2, "Old", now - 86400, 12), album(3, "Older", 1718107200, 1)));
		View row = show(activity, adapter, 0);
		assertEquals("Coastal walk", text(row, R.id.album_title_text));
		assertTrue(text(row, R.id.lastupdate_text).startsWith("Today, "));
		// The picture count is shown in parentheses: 3 becomes (3).
		assertEquals("(3)", text(row, R.id.picturecount_text));
		assertTrue(text(show(activity, adapter, 1), R.id.lastupdate_text).startsWith("Yesterday, "));
		assertTrue(text(show(activity, adapter, 2), R.id.lastupdate_text).startsWith("Tue, 11th Jun '24, "));
		// The album id travels as an int extra; 0 is only the default when the extra is missing.
		assertEquals(1, tapped(show(activity, adapter, 0), com.ixvetec.activity.ViewAlbum.class)
				.getIntExtra(NavigationActivityHelper.EXTRA_ALBUM_ID, 0));
	}

	private static Friend friend(String id, String name, boolean alreadyFriend) {
		Friend friend = new Friend();
		friend.setUserid(id);
		friend.setUsername(name);
		friend.setUsertitle("Member");
		friend.setAlreadyFriend(alreadyFriend);
		return friend;
	}

	@Test
	public void onlyAPendingFriendHasAcceptAndDeclineWhichHandTheFriendOver() {
		List<String> calls = new ArrayList<String>();
		FriendViewAdapter.FriendViewAdapterListener listener = new FriendViewAdapter.FriendViewAdapterListener() {
			public void onAcceptClick(View button, View otherButton, Friend friend) {
				calls.add("accept " + friend.getUsername() + " " + button.getId());
			}
			public void onDeclineClick(View button, View otherButton, Friend friend) {
				calls.add("decline " + friend.getUsername() + " " + button.getId());
			}
		};
		// carol is not yet a friend, so her row is pending; bob already is one.
		FriendListAdapter adapter = new FriendListAdapter(activity, IMAGES, List.of(friend("3", "carol", false), friend("2", "bob", true)),
				true, listener);
		View pending = show(activity, adapter, 0);
		// Texts come in layout order: name, title, then the labels of the two buttons.
		assertEquals(List.of("carol", "Member", "Accept", "Decline"), texts(pending));
		pending.findViewById(R.id.friend_accept).performClick();
		pending.findViewById(R.id.friend_decline).performClick();
		// the first view handed over is the one pressed
		assertEquals(List.of("accept carol " + R.id.friend_accept, "decline carol " + R.id.friend_decline), calls);
		// An accepted friend's row has no buttons, and tapping it opens Profile with the user id
		// as a string extra.
		assertEquals(List.of("bob", "Member"), texts(show(activity, adapter, 1)));
		assertEquals("2", tapped(show(activity, adapter, 1), com.ixvetec.activity.Profile.class)
				.getStringExtra(NavigationActivityHelper.EXTRA_USER_ID));
	}

	private static Blog blog(String id, String status) {
		Blog blog = new Blog();
		blog.setBlogid(id);
		blog.setTitle("Entry " + id);
		blog.setStatus(status);
		blog.setPostedby_username("bob");
		blog.setPostDate(new Date(1718150000000L));
		blog.setMessage("Text");
		return blog;
	}

	@Test
	public void blogRowsWordDraftPendingAndPublishedAndShowAnImageOnlyWithAnAttachment() {
		Blog published = blog("3", "visible");
		Attachment thumb = new Attachment();
		thumb.setUrl(NetworkConfig.getSafeForumURL(activity) + "/attachment.php?attachmentid=60&thumb=1");
		// Only the published entry gets a thumbnail attachment, under the forum URL from
		// NetworkConfig.
		published.setThumbnailattachments(List.of(thumb));
		BlogListAdapter adapter = new BlogListAdapter(activity, IMAGES, IMAGES, List.of(blog("1", "draft"), blog("2", "pending"), published));
		View draft = show(activity, adapter, 0);
		// Status draft reads not published, pending reads to be published on the date, and visible
		// reads published on the date.
		assertEquals("By bob, not published", text(draft, R.id.username_and_date_text));
		// With no thumbnail attachment the content image is GONE; the published row below shows
		// it.
		assertEquals(View.GONE, draft.findViewById(R.id.content_image).getVisibility());
		// Every entry has the same post date, so one formatted string fits both the pending and
		// the published rows.
		String date = published.getFormattedPostDate();
		assertEquals("By bob, to be published on " + date, text(show(activity, adapter, 1), R.id.username_and_date_text));
		View row = show(activity, adapter, 2);
		assertEquals("By bob, published on " + date, text(row, R.id.username_and_date_text));
		assertEquals(View.VISIBLE, row.findViewById(R.id.content_image).getVisibility());
		assertEquals("3", tapped(row, com.ixvetec.activity.BlogActivity.class).getStringExtra(NavigationActivityHelper.EXTRA_BLOG_ID));
	}

	@Test
	public void categoryAndSectionRowsShowTheirTitles() {
		BlogCategory blogCategory = new BlogCategory();
		blogCategory.setTitle("Travel");
		CmsSection section = new CmsSection();
		section.setTitle("Reviews");
		CmsCategory cmsCategory = new CmsCategory();
		cmsCategory.setTitle("Cameras");
		// These three adapters show only the title in their rows.
		assertEquals(List.of("Travel"), texts(show(activity, new BlogCategoryListAdapter(activity, List.of(blogCategory)), 0)));
		assertEquals(List.of("Reviews"), texts(show(activity, new CmsSectionListAdapter(activity, List.of(section)), 0)));
		assertEquals(List.of("Cameras"), texts(show(activity, new CmsCategoryListAdapter(activity, List.of(cmsCategory)), 0)));
	}

	private static Article article(String id, boolean published, String preview) {
		Article article = new Article();
		article.setNodeId(id);
		article.setTitle("Article " + id);
		article.setAuthorname("alice");
		article.setPublished(published);
		article.setPublishDate(new Date(1718120000000L));
		article.setMessage("<b>Film</b> is back.");
		article.setPreviewimage(preview);
		return article;
	}

	@Test
	public void articleRowsWordPublishedAndUnpublishedAndShowThePreviewImage() {
		// Article rows are read from a list screen's own list view through rows instead of show,
		// and the tap is read back from that screen's recorded start.
		BaseListActivity screen = Robolectric.buildActivity(BaseListActivity.class).setup().get();
		Article published = article("20", true, NetworkConfig.getSafeForumURL(screen) + "/attachment.php?attachmentid=62");
		screen.setListAdapter(new CmsListAdapter(screen, IMAGES, List.of(published, article("21", false, null))));
		View row = rows(screen.getListView()).get(0);
		assertEquals("By alice, published on " + published.getFormattedPublishDate(), text(row, R.id.username_and_date_text));
		// The HTML message is shown as its text, without the bold tags.
		assertEquals("Film is back.", text(row, R.id.content_text));
		assertEquals(View.VISIBLE, row.findViewById(R.id.content_image).getVisibility());
		View unpublished = rows(screen.getListView()).get(1);
		assertEquals("By alice, not published", text(unpublished, R.id.username_and_date_text));
		// A null preview image URL leaves the content image GONE.
		assertEquals(View.GONE, unpublished.findViewById(R.id.content_image).getVisibility());
		row.performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.ixvetec.activity.CmsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("20", intent.getStringExtra(NavigationActivityHelper.EXTRA_NODE_ID));
	}

	private static Forum forum(String id, String title, int parent, int depth, boolean category) {
		Forum forum = new Forum();
		forum.setForumid(id);
		forum.setTitle(title);
		forum.setTitle_clean(title);
		forum.setParentid(parent);
		forum.setDepth(depth);
		forum.setCategory(category);
		return forum;
	}

	@Test
	public void aTopCategoryIsAHeaderThatCannotBeChosen() {
		ForumListAdapter adapter = new ForumListAdapter(activity, List.of(forum("5", "Hobbies", -1, 0, true), forum("2", "Photography", 5, 1, false)));
		View header = show(activity, adapter, 0);
		assertEquals(List.of("Hobbies"), texts(header));
		// The depth-0 category row is disabled so it cannot be picked, while the forum under it
		// (parent 5, depth 1) can be.
		assertFalse(adapter.isEnabled(0));
		assertTrue(adapter.isEnabled(1));
	}

	@Test
	public void aForumWhoseServerSentNoChildrenHasAnEmptySubforumText() {
		// A forum given no subforums answers an empty string, not null.
		assertEquals("", forum("1", "General", -1, 1, false).getSubforumsText());
	}

	@Test
	public void aSimpleForumRowIsIndentedByDepthAndReturnsTheForum() {
		Forum forum = forum("3", "Introductions", 1, 2, false);
		View row = new ForumSimpleItemViewAdapter(activity).getView(forum, null, new FrameLayout(activity));
		// At depth 2 the title is padded 40 pixels from the left.
		assertEquals(40, row.findViewById(R.id.forum_title_text).getPaddingLeft());
		row.performClick();
		// Tapping hands the forum back as a picker would: RESULT_OK is set, the Forum goes in as a
		// serializable extra under that key, and the activity finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Forum chosen = (Forum) shadowOf(activity).getResultIntent().getSerializableExtra("com.ixvetec.activity.INTENT_EXTRA.forum");
		assertEquals("3", chosen.getForumid());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFileAttachmentRowShowsItsExtensionAndName() {
		Attachment pdf = new Attachment();
		pdf.setFilename("notes.pdf");
		pdf.setAttachmentextension("pdf");
		Attachment png = new Attachment();
		png.setAttachmentextension("png");
		// The png attachment has no file name; only the pdf row's texts are checked.
		AttachmentListAdapter adapter = new AttachmentListAdapter(activity, IMAGES, List.of(pdf, png));
		assertEquals(List.of("pdf", "notes.pdf"), texts(show(activity, adapter, 0)));
		// The two extensions get different view types, so a ListView never recycles a row of one
		// kind for the other.
		assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
	}
}
