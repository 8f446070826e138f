/*
 * Loads every picture of an album page by page and shows them as one list. refresh clears the
 * collected pictures and requests page 1. Each page's listener appends that page's pictures and
 * asks for the next page. After the last page the list is updated and the caller's listener gets
 * the final response carrying all pictures. A counter captured by each listener discards pages
 * from a load that a newer refresh replaced.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.cache.DownloadImageListener;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.AlbumResponse;
import com.ixvetec.model.beans.Picture;
import com.ixvetec.server.requests.IServerRequest.ServerRequestListener;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AlbumPictureListAdapter extends UpdatableArrayAdapter<Picture> {
	private AlbumPictureViewAdapter pictureViewAdapter;
	private PaginableServerRequest<AlbumResponse> request;
	/**
	 * Hears only the outcome of a whole load: one success after the last page, or an error or
	 * cancel, which ends the page chain.
	 */
	private ServerRequestListener<PaginableServerResponse<AlbumResponse>> listener;
	private Vector<Picture> pictures = new Vector<Picture>();
	/** Counts refresh calls, so that pages of a load that a later refresh replaced are dropped. */
	private int loadNumber;

	public AlbumPictureListAdapter(Activity context, DownloadImageListener downloadImageListener, 
			PaginableServerRequest<AlbumResponse> request, 
			ServerRequestListener<PaginableServerResponse<AlbumResponse>> listener) {
		this(context, downloadImageListener, request, listener, new ArrayList<Picture>());
	}

	public AlbumPictureListAdapter(Activity context, DownloadImageListener downloadImageListener, 
			PaginableServerRequest<AlbumResponse> request, 
			ServerRequestListener<PaginableServerResponse<AlbumResponse>> listener, 
			List<Picture> picturess) {
		super(context.getApplicationContext(), R.id.title_text, picturess);
		
		this.request = request;
		this.listener = listener;

		this.pictureViewAdapter = new AlbumPictureViewAdapter(context, downloadImageListener);
	}	
	

	public void refresh() {
		// Without a request, refresh does nothing and the list keeps its rows.
		if (request != null) {
			pictures.clear();
			loadNumber++;
	
			request.asyncExecuteForPage(1, createServerRequestListener());
		}
	}
	
	/**
	 * A fresh listener for each page. Errors and cancels are passed on to the caller's listener,
	 * and the accumulated pictures are kept; a page of an older load than the latest refresh is
	 * dropped.
	 */
	private ServerRequestListener<PaginableServerResponse<AlbumResponse>> createServerRequestListener() {
		// Captured per listener. For example, if refresh raises loadNumber from 1 to 2 while page
		// 2 of the first load is pending, that page arrives with load 1 and is ignored.
		final int load = loadNumber;
		return new ServerRequestListener<PaginableServerResponse<AlbumResponse>>() {
			public void onServerRequestSuccess(PaginableServerResponse<AlbumResponse> result) {
				if (load == loadNumber) {
					processPage(result);
				}
			}
			
			public void onServerRequestError(AppError ae) {
				AlbumPictureListAdapter.this.listener.onServerRequestError(ae);
			}
			
			public void onServerRequestCanceled() {
				AlbumPictureListAdapter.this.listener.onServerRequestCanceled();
			}
		};
	}

	protected void processPage(PaginableServerResponse<AlbumResponse> result) {
		for (Picture picture : result.getResponseContent().getPictures()) {
			pictures.add(picture);
		}
		
		// Pages continue until the page number equals the total. With 3 pages, pages 1 and 2 each
		// request the next page and page 3 finishes.
		if (result.getPageNav().getPagenumber() != result.getPageNav().getTotalpages()) {
			request.asyncExecuteForPage(result.getPageNav().getPagenumber() + 1, createServerRequestListener());
		} else {
			this.onDataChanged(pictures);
			// The last response's content is given the full list, so the caller sees the pictures
			// of every page, not just the last one.
			result.getResponseContent().setPictures(pictures);
			listener.onServerRequestSuccess(result);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Picture picture = this.getItem(position);
		return this.pictureViewAdapter.getView(picture, convertView, parent);
	}
}
