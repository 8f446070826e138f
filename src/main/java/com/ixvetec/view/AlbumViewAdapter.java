/*
 * Builds one album row from an AlbumInfo: title, date of the last picture, picture count in
 * parentheses and a downloaded cover image. Clicking the row opens that album by its id.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.AlbumInfo;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;

public class AlbumViewAdapter extends ViewAdapter<AlbumInfo> implements View.OnClickListener {
	private DownloadImageListener downloadImageListener;

	public AlbumViewAdapter(Activity context, DownloadImageListener downloadImageListener) {
		super(R.layout.albuminfo_item, context);
		this.downloadImageListener = downloadImageListener;
	}

	/**
	 * The holder keeps the four child views looked up here; fillView only writes into them.
	 */
	@Override
	protected BaseViewHolder<AlbumInfo> buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();

		holder.titleText = (TextView) view.findViewById(R.id.album_title_text);
		holder.lastUpdateText = (TextView) view.findViewById(R.id.lastupdate_text);		
		holder.pictureCountText = (TextView) view.findViewById(R.id.picturecount_text);
		holder.avatarImageView = (ImageView) view.findViewById(R.id.avatar);

		return holder;
	}

	@Override
	protected View fillView(AlbumInfo album,
			BaseViewHolder<AlbumInfo> baseHolder, View view) {

		ViewHolder holder = (ViewHolder) baseHolder;

		holder.titleText.setText(album.getTitleHtml());
		holder.lastUpdateText.setText(album.getFormattedLastPictureDate());
		// A count of 12 shows as "(12)".
		holder.pictureCountText.setText("(" + album.getPictureCount() + ")");
		
		ServicesManager.getImageCache().asyncDownloadImage(album.getPictureurl(),
				this.downloadImageListener, holder.avatarImageView);

		// One listener, this adapter, serves every row, so onClick gets the album back from the
		// clicked view through getData.
		view.setOnClickListener(this);
		return view;
	}

	protected class ViewHolder extends BaseViewHolder<AlbumInfo> {
		TextView titleText;
		TextView lastUpdateText;
		TextView pictureCountText;
		ImageView avatarImageView;
	}

	@Override
	public void onClick(View view) {
		AlbumInfo album = this.getData(view);

		NavigationActivityHelper.startViewAlbum(getContext(), album.getAlbumId());
	}
}
