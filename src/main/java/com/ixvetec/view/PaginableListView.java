package com.ixvetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView (usable in layouts) that tells its {@link PaginableListAdapter} when the adapter's
 * last row shows, so that the next page loads.
 */
public class PaginableListView extends ListView implements AbsListView.OnScrollListener {

	private PaginableListAdapter<?, ?> paginableListAdapter;

	public PaginableListView(Context context) {
		super(context);
		// A ListView holds one scroll listener; setting another would stop the paging.
		setOnScrollListener(this);
	}

	public PaginableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PaginableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	void setPaginableListAdapter(PaginableListAdapter<?, ?> paginableListAdapter) {
		this.paginableListAdapter = paginableListAdapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// footers (the ad banner) follow the adapter's rows, so its last row sits before them
		int lastAdapterRow = totalItemCount - getFooterViewsCount() - 1;
		// lastAdapterRow is -1 when only footers exist, and then nothing loads.
		if (paginableListAdapter != null && visibleItemCount > 0 && lastAdapterRow >= 0
				&& firstVisibleItem + visibleItemCount - 1 >= lastAdapterRow) {
			// Called on every scroll while the last row shows; the adapter ignores it while
			// loading or when no page remains.
			paginableListAdapter.onLastRowShown();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
