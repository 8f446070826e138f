/*
 * Builds a one-line forum row indented by depth. Tapping a row returns that forum as the result of
 * the hosting activity and closes it, so the list works as a forum picker.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Forum;

public class ForumSimpleItemViewAdapter extends ViewAdapter<Forum> implements View.OnClickListener {

	private static final int INDENTATION_FACTOR = 20;

	public ForumSimpleItemViewAdapter(Activity context) {
		super(R.layout.forum_simple_list_item, context);
	}

	@Override
	protected BaseViewHolder<Forum> buildViewHolder(View convertView) {
		ViewHolder forumHolder = new ViewHolder();

		forumHolder.titleText = (TextView) convertView.findViewById(R.id.forum_title_text);

		return forumHolder;
	}

	@Override
	protected View fillView(Forum forum, BaseViewHolder<Forum> baseViewHolder, View view) {
		ViewHolder forumHolder = (ViewHolder) baseViewHolder;

		forumHolder.titleText.setText(forum.getTitle_clean());
		// Left padding is depth times 20 pixels, so depth 3 gives 60; the other three paddings are
		// reset to 0.
		forumHolder.titleText.setPadding(forum.getDepth() * INDENTATION_FACTOR, 0, 0, 0);

		view.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		Forum forum = getData(view);

		Intent in = new Intent();
		// putExtra only takes a Forum this way if Forum is Serializable or Parcelable.
		in.putExtra("com.ixvetec.activity.INTENT_EXTRA.forum", forum);

		// The cast expects the context to be the Activity passed to the constructor.
		Activity callingActivity = (Activity) getContext();
		callingActivity.setResult(Activity.RESULT_OK, in);
		callingActivity.finish();
	}

	protected class ViewHolder extends BaseViewHolder<Forum> {
		TextView titleText;
	}
}
