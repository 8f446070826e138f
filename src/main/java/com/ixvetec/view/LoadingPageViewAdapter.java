/*
 * Builds the placeholder row shown while a page of a list loads. Its only data is the page number,
 * which is formatted into the list_page_loading_tag string and shown in the row's title text.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;

public class LoadingPageViewAdapter extends ViewAdapter<Integer> {

	public LoadingPageViewAdapter(Context context) {
		super(R.layout.loading_page_item, context);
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

		// The page number fills the string's format argument, so page 3 yields the loading text
		// with 3 in it.
		pageSeparatorViewHolder.titleText.setText(getContext().getString(R.string.list_page_loading_tag, pageNumber));

		return view;
	}

	protected class ViewHolder extends BaseViewHolder<Integer> {
		TextView titleText;
	}
}
