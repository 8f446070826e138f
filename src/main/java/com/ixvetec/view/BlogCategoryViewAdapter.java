/*
 * Draws a blog category row from the category_item layout, showing only the category title.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.BlogCategory;

public class BlogCategoryViewAdapter extends ViewAdapter<BlogCategory> {

	public BlogCategoryViewAdapter(Context context) {
		super(R.layout.category_item, context);
	}

	@Override
	protected BaseViewHolder<BlogCategory> buildViewHolder(View view) {
		// The holder keeps only the title view; fillView casts back to this ViewHolder type to
		// reach it.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.titleText = (TextView) view.findViewById(R.id.title_text);
		return viewHolder;
	}

	@Override
	protected View fillView(BlogCategory category, BaseViewHolder<BlogCategory> baseViewHolder, View view) {
		ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		viewHolder.titleText.setText(category.getTitle());
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<BlogCategory> {
		TextView titleText;
	}
}
