/*
 * Drives the album screens end to end under Robolectric. Each step starts a screen through the
 * app's navigation helper, takes the intent Robolectric recorded, checks its target class and
 * builds that activity from it. The tests check the album grid's picture ids and the error dialog
 * for an unknown album. They also check that next and previous in the slide show stop at both
 * ends, and that the full-screen view gets a decoded bitmap.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvetec.activity.AlbumSlideShowActivity;
import com.ixvetec.activity.FullScreenPictureActivity;
import com.ixvetec.activity.ViewAlbum;
import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Picture;
import com.ixvetec.util.NavigationActivityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class AlbumTest extends ForumTestCase {

	/** Builds the screen the last start... call asked for, which must be of the given class. */
	private static <A extends Activity> A started(Class<A> activityClass) {
		// getNextStartedActivity removes the intent it returns, so every start call must be
		// followed by exactly one started call, in the same order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start, resume and visible, so its views exist
		// before they are searched.
		A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		settle(activity);
		return activity;
	}

	private static ViewAlbum openAlbum(int albumId) {
		NavigationActivityHelper.startViewAlbum(RuntimeEnvironment.getApplication(), albumId);
		return started(ViewAlbum.class);
	}

	/** Opens the album and taps its first picture. */
	private static AlbumSlideShowActivity openSlideShow() {
		GridView grid = (GridView) openAlbum(1).findViewById(R.id.picture_grid);
		// Builds the first cell straight from the adapter, with no recycled view, and clicks it,
		// which should start the slide show.
		grid.getAdapter().getView(0, null, grid).performClick();
		return started(AlbumSlideShowActivity.class);
	}

	private static List<String> shown(AlbumSlideShowActivity slideShow) {
		// The caption comes first and the text of each list row follows, so get(0) is always the
		// caption currently shown.
		List<String> out = texts(slideShow.findViewById(R.id.caption_text));
		for (View row : rows(slideShow.getListView())) {
			out.addAll(texts(row));
		}
		return out;
	}

	private static void tap(AlbumSlideShowActivity slideShow, int buttonId) {
		slideShow.findViewById(buttonId).performClick();
		settle(slideShow);
	}

	@Test
	public void albumOfTwoPagesShowsAllItsPictures() {
		GridView grid = (GridView) openAlbum(1).findViewById(R.id.picture_grid);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((Picture) grid.getAdapter().getItem(i)).getPictureId());
		}
		assertEquals(Arrays.asList("40", "41", "42"), ids);
	}

	@Test
	public void unknownAlbumShowsTheServerError() {
		ViewAlbum album = openAlbum(99);
		// An error response leaves the grid with no items, and the latest dialog's message must
		// carry the error code invalidid.
		assertEquals(0, ((GridView) album.findViewById(R.id.picture_grid)).getAdapter().getCount());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("invalidid"));
	}

	@Test
	public void slideShowMovesNextAndPreviousAndStaysAtTheEnds() {
		AlbumSlideShowActivity slideShow = openSlideShow();
		assertEquals("Sunrise", shown(slideShow).get(0));
		assertTrue(shown(slideShow).containsAll(Arrays.asList("alice", "Beautiful colours.")));
		// Previous on the first picture keeps it, so the caption stays the same.
		tap(slideShow, R.id.previous_button);
		assertEquals("Sunrise", shown(slideShow).get(0));
		tap(slideShow, R.id.next_button);
		// The second picture has a caption and no list rows, so the whole list equals that one
		// caption.
		assertEquals(Arrays.asList("The cliffs"), shown(slideShow));
		tap(slideShow, R.id.next_button);
		assertEquals("Sea", shown(slideShow).get(0));
		// Next on the last picture keeps the third one shown.
		tap(slideShow, R.id.next_button);
		assertEquals("Sea", shown(slideShow).get(0));
		tap(slideShow, R.id.previous_button);
		assertEquals("The cliffs", shown(slideShow).get(0));
	}

	/**
	 * Native graphics mode makes Robolectric decode real bitmaps, so the width and pixel values
	 * below can be read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fullScreenPictureShowsTheImage() {
		openSlideShow().findViewById(R.id.picture_image).performClick();
		FullScreenPictureActivity fullScreen = started(FullScreenPictureActivity.class);
		ImageView image = (ImageView) fullScreen.findViewById(R.id.picture_image);
		// the stand-in's picture 40 is solid e67e22, 320 wide at slide show size
		waitUntil(() -> {
			// The check polls until a BitmapDrawable of width 320 is set; any other drawable set
			// earlier does not end the wait.
			Drawable d = image.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 320;
		});
		// The pixel comes back in ARGB form, so the expected value includes a fully opaque alpha
		// byte.
		assertEquals(0xFFE67E22, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10));
	}
}
