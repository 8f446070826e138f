package com.ixvetec.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.ModerateItem;

import java.util.ArrayList;

/**
 * Shows each item through a {@link ViewAdapter}; in moderation mode every {@link ModerateItem} row
 * also gets a check box that marks the item for moderation.
 */
public class ModerateArrayAdapter<E> extends UpdatableArrayAdapter<E> implements ModerateView {

	private final ViewAdapter<E> itemViewAdapter;

	private boolean moderateMode;

	public ModerateArrayAdapter(Context context, ViewAdapter<E> itemViewAdapter) {
		// Starts with an empty list of its own.
		super(context, R.layout.moderate_item, new ArrayList<E>());
		this.itemViewAdapter = itemViewAdapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		E item = getItem(position);
		View row = convertView;
		if (row == null) {
			// Inflated only when the list has no row to recycle.
			row = LayoutInflater.from(getContext()).inflate(R.layout.moderate_item, parent, false);
		}
		ViewGroup content = (ViewGroup) row.findViewById(R.id.moderate_item_content);
		// the item's own view sits inside the row and is recycled with it
		View oldItemView = content.getChildCount() > 0 ? content.getChildAt(0) : null;
		View itemView = itemViewAdapter.getView(item, oldItemView, content);
		// The same view back was rebound in place; otherwise the old child is replaced, so content
		// holds one child at most.
		if (itemView != oldItemView) {
			content.removeAllViews();
			content.addView(itemView);
		}

		CheckBox checkBox = (CheckBox) row.findViewById(R.id.moderate_checkbox);
		// unhooked first, so that setting the recycled box does not write into the previous item
		checkBox.setOnCheckedChangeListener(null);
		if (moderateMode && item instanceof ModerateItem) {
			ModerateItem moderateItem = (ModerateItem) item;
			// Set before the listener is hooked, so restoring the state writes nothing back.
			checkBox.setChecked(moderateItem.isCheckedForModerate());
			checkBox.setOnCheckedChangeListener(createCheckedChangeListener(moderateItem));
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// GONE, not INVISIBLE, so the box takes no space outside moderation.
			checkBox.setVisibility(View.GONE);
		}
		return row;
	}

	private CompoundButton.OnCheckedChangeListener createCheckedChangeListener(final ModerateItem moderateItem) {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				moderateItem.setCheckedForModerate(isChecked);
			}
		};
	}

	/**
	 * Leaving moderation mode unchecks every item, so the next time starts with none checked.
	 */
	@Override
	public void setModerateMode(boolean moderateMode) {
		this.moderateMode = moderateMode;
		if (!moderateMode) {
			// Only items now in the adapter are unchecked; items removed earlier keep their marks.
			for (int i = 0; i < getCount(); i++) {
				if (getItem(i) instanceof ModerateItem) {
					((ModerateItem) getItem(i)).setCheckedForModerate(false);
				}
			}
		}
		// Redraws the rows so the check boxes show or hide with the mode.
		notifyDataSetChanged();
	}

	@Override
	public boolean isModerateMode() {
		return moderateMode;
	}
}
