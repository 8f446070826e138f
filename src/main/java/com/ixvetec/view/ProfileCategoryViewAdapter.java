/*
 * Shows a ProfileCategory as a one-line header from the category_item layout. The holder keeps the
 * title view, and fillView resets its text on every bind, so a reused row never keeps an old
 * title.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.ProfileCategory;

/**
 * The header row of a category of profile fields: its title.
 */
public class ProfileCategoryViewAdapter extends ViewAdapter<ProfileCategory> {

	public ProfileCategoryViewAdapter(Context context) {
		super(R.layout.category_item, context);
	}

	@Override
	protected BaseViewHolder<ProfileCategory> buildViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.titleText = (TextView) view.findViewById(R.id.title_text);
		return viewHolder;
	}

	@Override
	protected View fillView(ProfileCategory category, BaseViewHolder<ProfileCategory> baseViewHolder, View view) {
		((ViewHolder) baseViewHolder).titleText.setText(category.getTitle());
		return view;
	}

	/**
	 * It is non-static, unlike PostViewAdapter's holder, so each holder also keeps a reference to
	 * its adapter; it stores only the looked-up title view.
	 */
	protected class ViewHolder extends BaseViewHolder<ProfileCategory> {
		TextView titleText;
	}
}
