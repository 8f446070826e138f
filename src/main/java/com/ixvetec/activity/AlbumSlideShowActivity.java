/*
 * Shows one album picture with its caption and comments, fetched from the server by album id and
 * picture id. onCreate wires the views and calls load with the picture from the intent. load
 * raises the shared progress count and sends the request; the one listener lowers it, keeps the
 * answer in shownPicture and fills the caption, image and comment list. Previous, next and the
 * picture tap all read shownPicture, so they do nothing until the first answer arrives. The album
 * id always comes from the intent's picture, while later picture ids come from the last answer.
 */
package com.ixvetec.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.ImageViewDownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.AlbumPictureResponse;
import com.ixvetec.model.beans.Picture;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.util.NavigationActivityHelper;
import com.ixvetec.util.ServicesManager;
import com.ixvetec.view.CommentListAdapter;

/**
 * One album picture with its caption and comments (startAlbumSlideShowActivity); previous and next
 * load its neighbours, and a tap on it shows it on the whole screen.
 */
public class AlbumSlideShowActivity extends BaseListActivity {

	/**
	 * The picture from the intent; after the first load only its album id is still read, since
	 * every request takes the album id from here.
	 */
	private Picture picture;
	/** The picture shown, null until its answer comes. */
	private AlbumPictureResponse shownPicture;
	private ImageView pictureImage;
	private TextView captionText;
	private CommentListAdapter commentListAdapter;
	private ImageViewDownloadImageListener pictureDownloadImageListener;
	private IServerRequest.ServerRequestListener<AlbumPictureResponse> pictureListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumslideshowactivity);
		picture = (Picture) getIntent().getSerializableExtra(NavigationActivityHelper.EXTRA_PICTURE);
		((TextView) findViewById(R.id.title_text)).setText(R.string.picture_title);
		pictureImage = (ImageView) findViewById(R.id.picture_image);
		pictureImage.setOnClickListener(createPictureClickListener());
		captionText = (TextView) findViewById(R.id.caption_text);
		findViewById(R.id.previous_button).setOnClickListener(createMoveListener(false));
		findViewById(R.id.next_button).setOnClickListener(createMoveListener(true));
		// The big picture gets its own listener that shows a blank image while it downloads; the
		// comment avatars get another with the default avatar.
		pictureDownloadImageListener = new ImageViewDownloadImageListener(R.drawable.blank);
		commentListAdapter = new CommentListAdapter(this, new ImageViewDownloadImageListener(R.drawable.default_avatar));
		setListAdapter(commentListAdapter);
		pictureListener = createPictureListener();
		// The first load uses the intent's picture id; moves use ids taken from the shown answer.
		load(picture.getPictureId());
	}

	private void load(String pictureId) {
		// Each call adds one to the running count, and the listener removes one on success, error
		// or cancel, so the bar hides when the last outstanding request ends.
		showInderterminateProgressBar();
		ServicesManager.getServerRequestBuilder().buildAlbumPictureServerRequest(pictureListener,
				Integer.toString(picture.getAlbumId()), pictureId).asyncExecute();
	}

	/**
	 * At either end the answer gives the shown picture's own id, which loads it again.
	 */
	private View.OnClickListener createMoveListener(final boolean next) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shownPicture != null) {
					// Example: with a shown answer whose next id is 12, a tap on next requests
					// picture 12 of the same album, and the new answer then replaces shownPicture.
					load(Integer.toString(next ? shownPicture.getNextPictureId() : shownPicture.getPrevPictureId()));
				}
			}
		};
	}

	private View.OnClickListener createPictureClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shownPicture != null) {
					NavigationActivityHelper.startFullScreenPictureActivity(AlbumSlideShowActivity.this,
							shownPicture.getPictureUrl());
				}
			}
		};
	}

	private IServerRequest.ServerRequestListener<AlbumPictureResponse> createPictureListener() {
		return new IServerRequest.ServerRequestListener<AlbumPictureResponse>() {
			@Override
			public void onServerRequestSuccess(AlbumPictureResponse response) {
				hideInderterminateProgressBar();
				// Stored before the views are filled, so the move and tap listeners act on this
				// picture from now on.
				shownPicture = response;
				captionText.setText(Html.fromHtml(response.getCaption()));
				ServicesManager.getImageCache().asyncDownloadImage(response.getPictureUrl(), pictureDownloadImageListener,
						pictureImage);
				commentListAdapter.onDataChanged(response.getComments());
			}

			@Override
			public void onServerRequestError(AppError error) {
				hideInderterminateProgressBar();
				showDialog(error);
			}

			@Override
			public void onServerRequestCanceled() {
				hideInderterminateProgressBar();
			}
		};
	}
}
