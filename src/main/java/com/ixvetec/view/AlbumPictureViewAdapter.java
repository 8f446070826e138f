/*
 * Builds one album picture row: the image is downloaded asynchronously into the row's ImageView,
 * and a click opens the slide show at that picture.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.Picture;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class AlbumPictureViewAdapter extends ViewAdapter<Picture> implements View.OnClickListener {
	private DownloadImageListener downloadImageListener;

	public AlbumPictureViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(R.layout.album_picture_item, context);
		this.downloadImageListener = downloadImageListener;
	}

	@Override
	protected BaseViewHolder<Picture> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();

		holder.avatarImageView = (ImageView) view.findViewById(R.id.avatar);

		return holder;
	}

	@Override
	protected View fillView(Picture picture,
			BaseViewHolder<Picture> baseHolder, View view) {

		ViewHolder holder = (ViewHolder) baseHolder;
		// The scale type is set on every fill, before the download is started for this picture's
		// URL.
		holder.avatarImageView
		.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ServicesManager.getImageCache().asyncDownloadImage(picture.getPictureUrl(),
				this.downloadImageListener, holder.avatarImageView);

		// A single listener, this adapter, serves every row, so onClick recovers the row's Picture
		// from the clicked view through getData instead of holding it.
		view.setOnClickListener(this);
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<Picture> {
		ImageView avatarImageView;
	}

	@Override
	public void onClick(View view) {
		Picture picture = this.getData(view);

		NavigationActivityHelper.startAlbumSlideShowActivity(getContext(), picture);
	}
}
