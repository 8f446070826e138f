/*
 * Fills a friend row with the name, title and avatar, and opens that user's profile when the row
 * is tapped. When built with action buttons on, rows of people who are not yet friends show accept
 * and decline buttons that report to a listener. Otherwise those buttons are hidden. The avatar is
 * requested from the shared image cache with the given DownloadImageListener and the row's image
 * view.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Friend;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class FriendViewAdapter extends ViewAdapter<Friend> implements View.OnClickListener {

	private boolean showActionButtons;

	private DownloadImageListener downloadImageListener;
	
	private FriendViewAdapterListener actionButtonsListener;
	
	public FriendViewAdapter(Activity context, DownloadImageListener downloadImageListener, boolean _showActionButtons, FriendViewAdapterListener _actionButtonListener) {
		// The two-argument constructor runs first and leaves showActionButtons false and the
		// listener null; the values below then replace those defaults.
		this(context, downloadImageListener);
		
		showActionButtons = _showActionButtons;
		actionButtonsListener = _actionButtonListener;
	}
	
	public FriendViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(R.layout.friend_item, context);

		this.downloadImageListener = downloadImageListener;
	}

	@Override
	protected BaseViewHolder<Friend> buildViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.usernameText = (TextView) convertView.findViewById(R.id.username_text);
		viewHolder.userTitleText = (TextView) convertView.findViewById(R.id.user_title);
		viewHolder.avatarImageView = (ImageView) convertView.findViewById(R.id.avatar);
		viewHolder.acceptButton = (Button) convertView.findViewById(R.id.friend_accept);
		viewHolder.declineButton = (Button) convertView.findViewById(R.id.friend_decline);
		
		return viewHolder;
	}

	@Override
	protected View fillView(final Friend friend, BaseViewHolder<Friend> baseViewHolder, View view) {
		final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		viewHolder.usernameText.setText(friend.getUsername());
		viewHolder.userTitleText.setText(friend.getUsertitle());
		
		// Both branches set visibility because row views are recycled. Without the GONE branch, a
		// reused row could keep the buttons of a pending request.
		if(showActionButtons && !friend.isAlreadyFriend()) {
			viewHolder.acceptButton.setVisibility(View.VISIBLE);
			// The click handlers are attached again on each fill, so the captured friend is the
			// row's current item. The null check lets the buttons show even when no listener was
			// given.
			viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(actionButtonsListener!=null) {
						// The pressed button comes first and the other one second, so the handler
						// gets both buttons of the row.
						actionButtonsListener.onAcceptClick(viewHolder.acceptButton, viewHolder.declineButton, friend);
					}
				}
			});
			viewHolder.declineButton.setVisibility(View.VISIBLE);
			viewHolder.declineButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(actionButtonsListener!=null) {
						actionButtonsListener.onDeclineClick(viewHolder.declineButton, viewHolder.acceptButton, friend);
					}
				}
			});
		}
		else {
			viewHolder.acceptButton.setVisibility(View.GONE);
			viewHolder.declineButton.setVisibility(View.GONE);
		}

		// The avatar is requested on every fill, and the row's own image view is the target.
		ServicesManager.getImageCache().asyncDownloadImage(friend.getAvatarurl(), downloadImageListener, viewHolder.avatarImageView);

		view.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		Friend friend = getData(view);
		NavigationActivityHelper.startProfile(getContext(), friend.getUserid());
	}

	protected class ViewHolder extends BaseViewHolder<Friend> {
		TextView usernameText;
		TextView userTitleText;
		ImageView avatarImageView;
		Button acceptButton;
		Button declineButton;
	}
	
	/**
	 * Callbacks for the accept and decline buttons; each call gets the pressed button, the other
	 * button and the friend.
	 */
	public static interface FriendViewAdapterListener {
		public void onAcceptClick(View btn, View otherBtn, Friend friend);
		public void onDeclineClick(View btn, View otherBtn, Friend friend);
	}
}
