/*
 * Shows friends by passing each position's Friend and its recycled view to a single
 * FriendViewAdapter, so every row is of one kind. The shorter constructors chain into the
 * five-argument one. They default to an empty list, hidden accept/decline buttons and no button
 * listener.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends UpdatableArrayAdapter<Friend> {

	private FriendViewAdapter friendViewAdapter;

	public FriendListAdapter(Activity activity, DownloadImageListener downloadImageListener, boolean showActionButtons, FriendViewAdapter.FriendViewAdapterListener _actionButtonListener) {
		this(activity, downloadImageListener, new ArrayList<Friend>(), showActionButtons, _actionButtonListener);
	}
	
	public FriendListAdapter(Activity activity, DownloadImageListener downloadImageListener) {
		this(activity, downloadImageListener, new ArrayList<Friend>(), false, null);
	}

	public FriendListAdapter(Activity activity, DownloadImageListener downloadImageListener, List<Friend> items) {
		this(activity, downloadImageListener, items, false, null);
	}
		
	public FriendListAdapter(Activity activity, DownloadImageListener downloadImageListener, List<Friend> items, boolean showActionButtons, FriendViewAdapter.FriendViewAdapterListener _actionButtonListener) {
		// The base adapter gets the application context and a field id, but rows are built by the
		// FriendViewAdapter, which gets the Activity itself.
		super(activity.getApplicationContext(), R.id.title_text, items);

		friendViewAdapter = new FriendViewAdapter(activity, downloadImageListener, showActionButtons, _actionButtonListener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView is overridden, so the base adapter's own row inflation is bypassed.
		Friend item = getItem(position);
		return friendViewAdapter.getView(item, convertView, parent);
	}
}
