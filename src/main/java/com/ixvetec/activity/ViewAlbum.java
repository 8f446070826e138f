package com.ixvetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.AlbumResponse;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.util.DialogHelper;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.AlbumPictureListAdapter;

/**
 * An album's pictures (startViewAlbum) in a grid, every page of them; a picture opens the slide
 * show. A plain Activity, as a grid is no ListView for BaseListActivity.
 */
public class ViewAlbum extends Activity {

	private int albumId;
	private View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewalbum);
		// as BaseListActivity does: the system may restart this screen first
		ServicesManager.init(this);
		// 0 when the intent has no album id.
		albumId = getIntent().getIntExtra(NavigationActivityHelper.EXTRA_ALBUM_ID, 0);
		((TextView) findViewById(R.id.title_text)).setText(R.string.view_album_title);
		progressBar = findViewById(R.id.progress_bar);

		// R.drawable.blank stands in each cell until its picture has downloaded.
		AlbumPictureListAdapter listAdapter = new AlbumPictureListAdapter(this,
				new ImageViewDownloadImageListener(R.drawable.blank),
				ServicesManager.getServerRequestBuilder().buildAlbumServerRequest(albumId), createAlbumListener());
		((GridView) findViewById(R.id.picture_grid)).setAdapter(listAdapter);
		// Shown before refresh; each of success, error and cancel below hides it, as the listener
		// is told only once.
		progressBar.setVisibility(View.VISIBLE);
		listAdapter.refresh();
	}

	/**
	 * Told once, after the last page or the first failed one; the adapter shows the pictures.
	 */
	private IServerRequest.ServerRequestListener<PaginableServerResponse<AlbumResponse>> createAlbumListener() {
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<AlbumResponse>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<AlbumResponse> response) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onServerRequestError(AppError error) {
				progressBar.setVisibility(View.GONE);
				// No dialog for an activity that is finishing.
				if(!isFinishing()) {
					DialogHelper.showError(ViewAlbum.this, error);
				}
			}

			@Override
			public void onServerRequestCanceled() {
				progressBar.setVisibility(View.GONE);
			}
		};
	}
}
