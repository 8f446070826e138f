/*
 * Shows profile data as a flat list in which each category is a non-clickable header row followed
 * by its field rows. onDataChanged flattens the categories into the list, and getView hands each
 * row to the category or field view adapter according to the entry's isCategory flag.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.ProfileCategory;
import com.ixvetec.model.beans.ProfileEntry;
import com.ixvetec.model.beans.ProfileField;

import java.util.ArrayList;
import java.util.List;

public class AboutListAdapter extends ArrayAdapter<ProfileEntry> {
	private final static int PROFILE_FIELD_VIEW_TYPE = 0;
	private final static int PROFILE_CATEGORY_VIEW_TYPE = 1;
	/**
	 * With two view types the list recycles header rows and field rows separately, so the
	 * convertView passed to a sub-adapter comes from a row of the same kind.
	 */
	private final static int VIEW_TYPE_COUNT = 2;
	
	private ProfileFieldViewAdapter profileFieldViewAdapter;
	private ProfileCategoryViewAdapter profileCategoryViewAdapter;

	public AboutListAdapter(Activity context) {
		this(context, new ArrayList<ProfileEntry>());
	}

	public AboutListAdapter(Activity context, List<ProfileEntry> entries) {
		super(context.getApplicationContext(), R.id.title_text, entries);
		this.profileCategoryViewAdapter = new ProfileCategoryViewAdapter(context.getApplicationContext());
		this.profileFieldViewAdapter = new ProfileFieldViewAdapter(context.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = this.getItemViewType(position);
		
		ProfileEntry entry = super.getItem(position);
		
		View view = convertView;
		
		switch (type) {
		case PROFILE_FIELD_VIEW_TYPE:
			// The type was picked from isCategory, so this case receives non-category entries,
			// which are taken as ProfileField.
			view = this.profileFieldViewAdapter.getView((ProfileField) entry, convertView, parent);
			break;
		case PROFILE_CATEGORY_VIEW_TYPE:
			view = this.profileCategoryViewAdapter.getView((ProfileCategory) entry, convertView, parent);
			break;
		}
		
		return view;
	}
	
	public int getItemViewType(int position) {
		int viewType;
		
		ProfileEntry entry = this.getItem(position);
		
		if (entry.isCategory()) {
			viewType = PROFILE_CATEGORY_VIEW_TYPE;
		} else {
			viewType = PROFILE_FIELD_VIEW_TYPE;
		}
			
		return viewType;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isCategory();
	}	
	
	public void onDataChanged(List<ProfileCategory> categories) {
		// Notification is switched off so that clear and each add do not refresh the list one by
		// one; the single notifyDataSetChanged at the end does it.
		this.setNotifyOnChange(false);
		this.clear();
		
		if (categories != null) {
			for (ProfileCategory category : categories) {
				
				List<ProfileField> fields = category.getFields();
				
				// A category with null or no fields is left out, header included. For A with two
				// fields, B with none and C with one, the rows are A, its two fields, C, its
				// field.
				if ((fields != null) && (!fields.isEmpty())) {
					this.add(category);
	
					for (ProfileField custom : fields) {
						this.add(custom);
					}
				}
			}
		}
		
		this.notifyDataSetChanged();
	}
}
