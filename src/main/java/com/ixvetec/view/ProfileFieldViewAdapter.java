/*
 * Binds a ProfileField into the platform's two-line list item. buildViewHolder looks up text1 and
 * text2 once per inflated row. fillView writes the field's title into the first and its value into
 * the second on every bind, so a reused row shows only the current field.
 */
package com.ixvetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.model.beans.ProfileField;

/**
 * One profile field: its name over its value, in the platform's two-line row.
 */
public class ProfileFieldViewAdapter extends ViewAdapter<ProfileField> {

	public ProfileFieldViewAdapter(Context context) {
		// The layout comes with the platform rather than the app, which is why the ids below are
		// android.R.id.text1 and text2.
		super(android.R.layout.simple_list_item_2, context);
	}

	@Override
	protected BaseViewHolder<ProfileField> buildViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.titleText = (TextView) view.findViewById(android.R.id.text1);
		viewHolder.valueText = (TextView) view.findViewById(android.R.id.text2);
		return viewHolder;
	}

	@Override
	protected View fillView(ProfileField field, BaseViewHolder<ProfileField> baseViewHolder, View view) {
		ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		viewHolder.titleText.setText(field.getTitle());
		viewHolder.valueText.setText(field.getValue());
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<ProfileField> {
		TextView titleText;
		TextView valueText;
	}
}
