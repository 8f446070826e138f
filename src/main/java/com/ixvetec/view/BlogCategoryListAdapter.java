/*
 * Lists blog categories, keeping them in the ArrayAdapter base and letting one shared
 * BlogCategoryViewAdapter build every row.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.BlogCategory;

import java.util.ArrayList;
import java.util.List;

public class BlogCategoryListAdapter extends UpdatableArrayAdapter<BlogCategory> {

	private BlogCategoryViewAdapter viewAdapter;

	public BlogCategoryListAdapter(Activity activity) {
		// Starts with an empty ArrayList, which the ArrayAdapter methods can fill later.
		this(activity, new ArrayList<BlogCategory>());
	}

	public BlogCategoryListAdapter(Activity activity, List<BlogCategory> items) {
		super(activity.getApplicationContext(), R.id.title_text, items);
		this.viewAdapter = new BlogCategoryViewAdapter(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return viewAdapter.getView(getItem(position), convertView, parent);
	}
}
