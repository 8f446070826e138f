/*
 * Lists attachments, choosing per row between an image layout and a file layout. getItemViewType
 * sorts each Attachment by its extension, and getView hands the item and the recycled view to the
 * ViewAdapter for that type. getViewTypeCount reports two kinds of row, so a recycled view is only
 * reused for a row of the same kind.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListAdapter extends ArrayAdapter<Attachment> {

	protected static final int ATTACHMENT_IMAGE_VIEW_TYPE = 0;

	protected static final int ATTACHMENT_FILE_VIEW_TYPE = 1;

	protected static final int VIEW_TYPE_COUNT = 2;

	private ViewAdapter<Attachment> imageViewAdapter;

	private ViewAdapter<Attachment> fileViewAdapter;

	public AttachmentListAdapter(Activity activity, DownloadImageListener downloadImageListener) {
		// Starts with an empty ArrayList, which the ArrayAdapter methods can fill later.
		this(activity, downloadImageListener, new ArrayList<Attachment>());
	}

	public AttachmentListAdapter(Activity activity, DownloadImageListener avatarDownloadImageListener,
			List<Attachment> items) {
		super(activity.getApplicationContext(), R.id.title_text, items);
		this.imageViewAdapter = new AttachmentImageItemViewAdapter(activity, avatarDownloadImageListener);
		this.fileViewAdapter = new AttachmentFileItemViewAdapter(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only types 0 and 1 exist, so one of the two cases below always replaces convertView.
		int itemViewType = getItemViewType(position);
		Attachment attachment = getItem(position);
		switch (itemViewType) {
		case ATTACHMENT_IMAGE_VIEW_TYPE:
			convertView = imageViewAdapter.getView(attachment, convertView, parent);
			break;
		case ATTACHMENT_FILE_VIEW_TYPE:
			convertView = fileViewAdapter.getView(attachment, convertView, parent);
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		Attachment attachment = getItem(position);
		int itemViewType;
		// matches needs the whole extension to fit and is case-sensitive: "jpg" gives the image
		// type, while "JPG", ".jpg" or a null extension give the file type.
		if ((attachment.getAttachmentextension() != null)
				&& (attachment.getAttachmentextension().matches("(png|jpg|jpeg|gif|bmp)"))) {
			itemViewType = ATTACHMENT_IMAGE_VIEW_TYPE;
		} else {
			itemViewType = ATTACHMENT_FILE_VIEW_TYPE;
		}
		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

}
