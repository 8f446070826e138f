/*
 * Lists mixed content items, keeping them in the ArrayAdapter base and leaving each row's layout
 * and clicks to one shared BasicContentItemViewAdapter. The ArrayAdapter gets the application
 * context, while the row adapter gets the activity itself.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.BasicContentItem;

import java.util.ArrayList;
import java.util.List;

public class BasicContentListAdapter extends UpdatableArrayAdapter<BasicContentItem> {

	private BasicContentItemViewAdapter viewAdapter;

	public BasicContentListAdapter(Activity activity, DownloadImageListener downloadImageListener) {
		this(activity, downloadImageListener, new ArrayList<BasicContentItem>());
	}

	public BasicContentListAdapter(Activity activity, DownloadImageListener downloadImageListener,
			List<BasicContentItem> items) {
		super(activity.getApplicationContext(), R.id.title_text, items);
		this.viewAdapter = new BasicContentItemViewAdapter(activity, downloadImageListener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BasicContentItem item = getItem(position);
		// The item and the recycled view pass straight through, so all rows share one layout type.
		return viewAdapter.getView(item, convertView, parent);
	}
}
