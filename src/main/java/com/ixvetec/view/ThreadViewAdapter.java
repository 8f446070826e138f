/*
 * Binds a Thread into thread_list_item: its title, a combined by-line and the reply count. The
 * three TextViews are looked up once per inflated row and rewritten on every bind.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Thread;

/**
 * Fills a thread row of a forum's thread list: title, starter, last post date and reply count.
 */
public class ThreadViewAdapter extends ViewAdapter<Thread> {

	public ThreadViewAdapter(Context context) {
		super(R.layout.thread_list_item, context);
	}

	@Override
	protected BaseViewHolder<Thread> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.titleText = (TextView) view.findViewById(R.id.title_text);
		holder.byUsernameAndDateText = (TextView) view.findViewById(R.id.by_username_and_date_text);
		holder.countText = (TextView) view.findViewById(R.id.count_text);
		return holder;
	}

	@Override
	protected View fillView(Thread thread, BaseViewHolder<Thread> baseHolder, View view) {
		ViewHolder holder = (ViewHolder) baseHolder;
		holder.titleText.setText(thread.getTitle());
		// The by-line is one formatted string resource filled with three arguments: the prefix
		// word from resources, the thread's username and the formatted last post time. Their order
		// must match the placeholders in by_username_and_date_tag.
		holder.byUsernameAndDateText.setText(getContext().getString(R.string.by_username_and_date_tag,
				getContext().getString(R.string.by_username_thread_prefix), thread.getUsername(),
				thread.getFormattedLastposttime()));
		// String.valueOf is needed because setText with a bare int is read as a string resource
		// id, not as a number to show.
		holder.countText.setText(String.valueOf(thread.getReplycount()));
		return view;
	}

	protected static class ViewHolder extends BaseViewHolder<Thread> {
		TextView titleText;
		TextView byUsernameAndDateText;
		TextView countText;
	}
}
