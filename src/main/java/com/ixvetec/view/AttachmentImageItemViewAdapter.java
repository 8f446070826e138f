/*
 * Builds an image attachment row: the image is downloaded into the row's ImageView, and tapping it
 * opens that image full screen.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Attachment;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class AttachmentImageItemViewAdapter extends ViewAdapter<Attachment> {
	private DownloadImageListener downloadImageListener;

	public AttachmentImageItemViewAdapter(Activity context
			, DownloadImageListener downloadImageListener) {
		super(R.layout.attachment_image_item, context);
		this.downloadImageListener = downloadImageListener;
	}

	@Override
	protected BaseViewHolder<Attachment> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();

		holder.image = (ImageView) view.findViewById(R.id.attachment_image);

		return holder;
	}

	@Override
	protected View fillView(final Attachment attachment,
			BaseViewHolder<Attachment> baseHolder, View view) {

		ViewHolder holder = (ViewHolder) baseHolder;

		// The picture URL is preferred and the plain URL is used only when it is null. The click
		// below chooses the same way, so the full-screen view opens the same address the row
		// shows.
		ServicesManager.getImageCache().asyncDownloadImage((attachment.getPictureurl() != null ? attachment.getPictureurl() : attachment.getUrl())
				, this.downloadImageListener
				, holder.image);
		
		// A new listener on each fill captures this attachment, and setting it replaces any
		// listener left by an earlier fill of the same view.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NavigationActivityHelper.startFullScreenPictureActivity(getContext()
						, (attachment.getPictureurl() != null ? attachment.getPictureurl() : attachment.getUrl()));
			}
		});
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<Attachment> {
		ImageView image;
	}
}
