/*
 * Lists visitor messages by passing each row to one VisitorMessageViewAdapter. That builder is
 * given the image download listener and the current user id. The shorter constructor starts with
 * an empty list.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.VisitorMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends UpdatableArrayAdapter<VisitorMessage> {

	private VisitorMessageViewAdapter visitorMessageViewAdapter;

	public MessageListAdapter(Activity activity, DownloadImageListener downloadImageListener, String currentUserId) {
		this(activity, downloadImageListener, currentUserId, new ArrayList<VisitorMessage>());
	}
		
	public MessageListAdapter(Activity activity, DownloadImageListener downloadImageListener, String currentUserId, List<VisitorMessage> items) {
		super(activity.getApplicationContext(), R.id.title_text, items);

		// Unlike the friend and forum adapters, this row builder gets the application context
		// rather than the Activity.
		visitorMessageViewAdapter = new VisitorMessageViewAdapter(activity.getApplicationContext(), downloadImageListener, currentUserId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitorMessage item = getItem(position);
		// All rows are of one kind, so every recycled view goes back to the same builder.
		return visitorMessageViewAdapter.getView(item, convertView, parent);
	}

}
