package com.ixvetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.ixvetec.activity.Home;
import com.ixvetec.activity.Launcher;
import com.ixvetec.util.NetworkConfig;

import forumapi.ForumApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh forum API stand-in on loopback, with the forum address setting
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTestCase {

	protected ForumApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ForumApiServer();
		String url = server.start();
		// commit writes synchronously, so the address is in place before any activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(NetworkConfig.FORUM_URL_PREFERENCE, url).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; the requests answer on it from their workers. */
	public static void waitUntil(BooleanSupplier condition) {
		// 15-second deadline. Each pass first runs what the worker threads posted to the main
		// looper, then checks; a condition that already holds returns without sleeping.
		long end = System.currentTimeMillis() + 15000;
		while(true) {
			shadowOf(Looper.getMainLooper()).idle();
			if(condition.getAsBoolean()) {
				return;
			}
			// Fails the test instead of looping forever when the condition never holds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// Gives worker threads time to post their answers before the next idle.
				java.lang.Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets running requests finish: the screen's progress bar is gone for a while. */
	public static void settle(Activity activity) {
		// An array so the lambda can keep state between passes; 0 means "not quiet yet".
		long[] quietSince = {0};
		waitUntil(() -> {
			View bar = activity.findViewById(com.ixvetec.build_1723.R.id.progress_bar);
			// A screen without a progress bar counts as quiet. A visible bar resets the quiet
			// time.
			if(bar != null && bar.getVisibility() == View.VISIBLE) {
				quietSince[0] = 0;
				return false;
			}
			if(quietSince[0] == 0) {
				quietSince[0] = System.currentTimeMillis();
			}
			// Needs more than 300 ms of unbroken quiet, so a request that starts right after
			// another ends is waited for too. If the bar hides at t=1000 and shows again at
			// t=1200, the count starts over.
			return System.currentTimeMillis() - quietSince[0] > 300;
		});
	}

	/** Starts the program the way the system does: the launcher, then the Home it opens. */
	protected Home launchHome() {
		Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		return startNext(launcher, Home.class);
	}

	/** Builds the activity that the given one started last, which must be of the given class. */
	protected <A extends Activity> A startNext(Activity from, Class<A> activityClass) {
		// getNextStartedActivity removes the intent from the queue, so a second call for the same
		// start finds nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(activityClass.getName()));
		// setup runs the activity up to resumed, then settle waits out its first loads.
		A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		settle(activity);
		return activity;
	}

	/** The text of every TextView under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Hidden views and their children are skipped, so only what the user sees is listed.
		// Buttons, EditTexts and CheckBoxes are TextViews and are included.
		if(view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		} else if(view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			ViewGroup group = (ViewGroup) view;
			for(int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** The row views of a list, built by its adapter. */
	public static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// Builds every adapter item, including divider and loading rows, not only those on screen.
		// The views are fresh and not attached to the list.
		for(int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}
}
