/*
 * Builds the separator row placed between pages of a list. It shows the page number through the
 * list_page_separator_tag format string in the row's title text. It mirrors LoadingPageViewAdapter
 * but uses its own layout and string.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;

public class PageSeparatorViewAdapter extends ViewAdapter<Integer> {

	public PageSeparatorViewAdapter(Context context) {
		super(R.layout.page_separator_item, context);
	}

	@Override
	protected BaseViewHolder<Integer> buildViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);

		return viewHolder;
	}

	@Override
	protected View fillView(Integer pageNumber, BaseViewHolder<Integer> viewHolder, View view) {
		ViewHolder pageSeparatorViewHolder = (ViewHolder) viewHolder;

		// The page number fills the format argument, so page 2 shows the separator text with 2 in
		// it.
		pageSeparatorViewHolder.titleText.setText(getContext().getString(R.string.list_page_separator_tag, pageNumber));

		return view;
	}

	protected class ViewHolder extends BaseViewHolder<Integer> {
		TextView titleText;
	}

}
