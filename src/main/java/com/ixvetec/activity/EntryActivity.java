package com.ixvetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.AttachmentViewAdapter;

/**
 * Base of the blog entry and article screens: the title, the by-line, the comment count that opens
 * the comments, and the body with its attachments, which a toggle swaps when there are any. A plain
 * Activity, since the body fills the screen and there is no list.
 */
public abstract class EntryActivity extends Activity {

	/**
	 * One listener serves every attachment image of the entry.
	 */
	protected DownloadImageListener attachmentDownloadImageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not a BaseListActivity, so it sets up the services itself, because the system may
		// restart this screen first.
		ServicesManager.init(this);
		attachmentDownloadImageListener = new ImageViewDownloadImageListener(R.drawable.blank);
	}

	/**
	 * Shows the entry its request answered.
	 */
	protected <T> void showEntry(String title, String byline, int commentsTotal, AttachmentViewAdapter<T> adapter,
			T entry, boolean hasAttachments) {
		((TextView) findViewById(R.id.title_text)).setText(title);
		((TextView) findViewById(R.id.username_and_date_text)).setText(byline);
		TextView countText = (TextView) findViewById(R.id.count_text);
		// "+" invites the first comment, as in the list rows
		countText.setText("" + (commentsTotal == 0 ? "+" : commentsTotal));
		countText.setVisibility(View.VISIBLE);
		// Fixed at the count shown, so a later comment does not change what this tap passes.
		countText.setOnClickListener(createCountListener(commentsTotal == 0));
		ViewGroup panel = (ViewGroup) findViewById(R.id.content_panel);
		// Nothing to recycle, so a fresh view is made each time.
		View content = adapter.getView(entry, null, panel);
		// Each call adds another view to the panel, so showEntry runs once per screen.
		panel.addView(content);
		View swapButton = findViewById(R.id.swap_button);
		swapButton.setVisibility(hasAttachments ? View.VISIBLE : View.GONE);
		// Wired even when hidden. It always swaps the view added above.
		swapButton.setOnClickListener(createSwapListener(adapter, content));
	}

	/**
	 * @param noComments true when there are none yet, so the comment form opens at once
	 */
	protected abstract void openComments(boolean noComments);

	protected void showError(AppError error) {
		if(!isFinishing()) {
			DialogHelper.showError(this, error);
		}
	}

	private View.OnClickListener createCountListener(final boolean noComments) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openComments(noComments);
			}
		};
	}

	private View.OnClickListener createSwapListener(final AttachmentViewAdapter<?> adapter, final View content) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.swapContent(content);
			}
		};
	}
}
