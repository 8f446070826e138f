package com.ixvetec.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link ArrayAdapter} whose whole content is replaced at once by {@link #onDataChanged}.
 */
public class UpdatableArrayAdapter<T> extends ArrayAdapter<T> {

	public UpdatableArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	/**
	 * Shows exactly the given items, in their order; null shows none. The list is copied, so the
	 * caller may keep changing it.
	 */
	public void onDataChanged(List<T> data) {
		// copied first: data may be the very list this adapter holds
		List<T> items = data != null ? new ArrayList<T>(data) : null;
		// one notification at the end instead of one per change
		setNotifyOnChange(false);
		clear();
		if (items != null) {
			addAll(items);
		}
		// ArrayAdapter's notifyDataSetChanged also turns notify-on-change back on, so later single
		// edits notify again.
		notifyDataSetChanged();
	}
}
