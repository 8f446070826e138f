package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.model.beans.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists albums, one row per AlbumInfo, and builds each row through an AlbumViewAdapter.
 */
public class AlbumListAdapter extends UpdatableArrayAdapter<AlbumInfo> {
	private AlbumViewAdapter albumViewAdapter;

	public AlbumListAdapter(Activity context, DownloadImageListener downloadImageListener) {
		this(context, downloadImageListener, new ArrayList<AlbumInfo>());
	}

	public AlbumListAdapter(Activity context, DownloadImageListener downloadImageListener, List<AlbumInfo> albumInfos) {
		super(context.getApplicationContext(), R.id.title_text, albumInfos);
		
		// The row adapter gets the Activity, from whose getContext a click opens the album; the
		// list itself holds only the application context.
		this.albumViewAdapter = new AlbumViewAdapter(context, downloadImageListener);
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumInfo albumInfo = this.getItem(position);
		// convertView is passed on so the row adapter can reuse it.
		return this.albumViewAdapter.getView(albumInfo, convertView, parent);
	}
}
