package com.ixvetec.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvetec.activity.BaseListActivity;
import com.ixvetec.error.AppError;
import com.ixvetec.model.beans.PageNav;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of E fetched page by page through a {@link PaginableServerRequest}. Page 1 loads at once;
 * each further page loads when the last row of the {@link PaginableListView} shows, until the
 * pagenav says the last page came. Items are drawn by the wrapped adapter, a separator row starts
 * each page after the first, and a loading row ends the list while pages remain.
 */
public class PaginableListAdapter<E, T> extends BaseAdapter {

	/**
	 * Row kinds, kept in the first cell of each rows entry; they are not the view types
	 * getItemViewType returns.
	 */
	private static final int ITEM_ROW = 0;
	private static final int SEPARATOR_ROW = 1;
	private static final int LOADING_ROW = 2;

	private final BaseListActivity activity;
	private final UpdatableArrayAdapter<E> wrappedAdapter;
	private final PaginableServerRequest<T> serverRequest;
	private final ListExtractor<E, T> listExtractor;
	private final IServerRequest.ServerRequestListener<PaginableServerResponse<T>> externServerRequestListener;
	private final PageSeparatorViewAdapter pageSeparatorViewAdapter;
	private final LoadingPageViewAdapter loadingPageViewAdapter;

	private final List<E> items = new ArrayList<E>();
	/** Each row as {kind, value}: the item index for items, the page number for the others. */
	private final List<int[]> rows = new ArrayList<int[]>();
	/** Where each loaded page begins in items. */
	private final List<Integer> pageStarts = new ArrayList<Integer>();
	private boolean morePages;
	private boolean loading;
	/** Raised by each refresh, so answers to an earlier refresh are dropped. */
	private int generation;

	public PaginableListAdapter(BaseListActivity activity, PaginableListView paginableListView,
			UpdatableArrayAdapter<E> wrappedAdapter, PaginableServerRequest<T> serverRequest,
			ListExtractor<E, T> listExtractor,
			IServerRequest.ServerRequestListener<PaginableServerResponse<T>> externServerRequestListener) {
		this.activity = activity;
		this.wrappedAdapter = wrappedAdapter;
		this.serverRequest = serverRequest;
		this.listExtractor = listExtractor;
		this.externServerRequestListener = externServerRequestListener;
		this.pageSeparatorViewAdapter = new PageSeparatorViewAdapter(activity);
		this.loadingPageViewAdapter = new LoadingPageViewAdapter(activity);
		// Registers with the view so that scrolling to the end asks for further pages.
		paginableListView.setPaginableListAdapter(this);
		// Page 1 is requested from the constructor, so the progress bar shows at once.
		refresh();
	}

	/**
	 * Drops every loaded page and loads again from page 1.
	 */
	public void refresh() {
		if (loading) {
			// the page on its way is dropped, and its answer will not hide the bar
			activity.hideInderterminateProgressBar();
		}
		// Listeners made before this carry the old generation and ignore their answers.
		generation++;
		items.clear();
		// Cleared before the call, so the wrapped adapter shows nothing until page 1 comes.
		wrappedAdapter.onDataChanged(items);
		pageStarts.clear();
		// The loading row shows for page 1, and loadNextPage below is not blocked.
		morePages = true;
		// Cleared so the dropped request does not block the new one.
		loading = false;
		rebuildRows();
		loadNextPage();
	}

	/**
	 * Called by the list view when its last row shows: loads the next page unless one is loading
	 * or none remains.
	 */
	void onLastRowShown() {
		loadNextPage();
	}

	private void loadNextPage() {
		if (!loading && morePages) {
			loading = true;
			activity.showInderterminateProgressBar();
			// Pages are numbered from 1, one past those loaded: after 2 pages it asks for page 3.
			serverRequest.asyncExecuteForPage(pageStarts.size() + 1, createServerRequestListener(generation));
		}
	}

	private IServerRequest.ServerRequestListener<PaginableServerResponse<T>> createServerRequestListener(
			final int requestGeneration) {
		return new IServerRequest.ServerRequestListener<PaginableServerResponse<T>>() {
			@Override
			public void onServerRequestSuccess(PaginableServerResponse<T> response) {
				// Only answers to the latest refresh count; late ones are dropped, external
				// listener included.
				if (requestGeneration == generation) {
					onPageLoaded(response);
					if (externServerRequestListener != null) {
						externServerRequestListener.onServerRequestSuccess(response);
					}
				}
			}

			@Override
			public void onServerRequestError(AppError error) {
				if (requestGeneration == generation) {
					onPageFailed();
					if (externServerRequestListener != null) {
						externServerRequestListener.onServerRequestError(error);
					}
				}
			}

			@Override
			public void onServerRequestCanceled() {
				if (requestGeneration == generation) {
					onPageFailed();
					if (externServerRequestListener != null) {
						externServerRequestListener.onServerRequestCanceled();
					}
				}
			}
		};
	}

	private void onPageLoaded(PaginableServerResponse<T> response) {
		activity.hideInderterminateProgressBar();
		loading = false;
		// Recorded before adding, so an empty page still counts and the next request moves on.
		pageStarts.add(items.size());
		// A missing content or list gives an empty page, not an error.
		List<E> pageItems = response.getResponseContent() != null
				? listExtractor.extractList(response.getResponseContent()) : null;
		if (pageItems != null) {
			items.addAll(pageItems);
		}
		PageNav pageNav = response.getPageNav();
		// Without a pagenav the list ends. Example: page 2 of 5 leaves more; page 5 of 5 ends it.
		morePages = pageNav != null && pageNav.getPagenumber() < pageNav.getTotalpages();
		// The wrapped adapter learns of the new items before rows pointing into them are
		// published.
		wrappedAdapter.onDataChanged(items);
		rebuildRows();
	}

	/**
	 * A failed page ends the loading until the next refresh; retrying at once would loop while the
	 * loading row stays visible.
	 */
	private void onPageFailed() {
		activity.hideInderterminateProgressBar();
		loading = false;
		morePages = false;
		rebuildRows();
	}

	private void rebuildRows() {
		rows.clear();
		// Example: pageStarts [0, 20] with 35 items gives items 0-19, a separator for page 2,
		// items 20-34, then a loading row for page 3 if more remain.
		for (int page = 1; page <= pageStarts.size(); page++) {
			if (page > 1) {
				rows.add(new int[] { SEPARATOR_ROW, page });
			}
			// The last loaded page runs to the end of items.
			int end = page < pageStarts.size() ? pageStarts.get(page) : items.size();
			for (int itemIndex = pageStarts.get(page - 1); itemIndex < end; itemIndex++) {
				rows.add(new int[] { ITEM_ROW, itemIndex });
			}
		}
		if (morePages) {
			// The loading row carries the page it waits for.
			rows.add(new int[] { LOADING_ROW, pageStarts.size() + 1 });
		}
		notifyDataSetChanged();
	}

	public UpdatableArrayAdapter<E> getWrappedAdapter() {
		return wrappedAdapter;
	}

	/**
	 * @return the items of every page loaded so far, in list order
	 */
	public List<E> getItems() {
		// The live list, not a copy: refresh and each new page change it.
		return items;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		int[] row = rows.get(position);
		// Separator and loading rows give their page number as an Integer.
		return row[0] == ITEM_ROW ? items.get(row[1]) : Integer.valueOf(row[1]);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change as rows move.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// the wrapped adapter's types, then the separator and the loading row
		return wrappedAdapter.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		int[] row = rows.get(position);
		switch (row[0]) {
		case ITEM_ROW:
			return wrappedAdapter.getItemViewType(row[1]);
		case SEPARATOR_ROW:
			// Numbered past the wrapped adapter's types so they never collide; those types must
			// lie in 0 to its count minus 1.
			return wrappedAdapter.getViewTypeCount();
		default:
			return wrappedAdapter.getViewTypeCount() + 1;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Separator and loading rows cannot be clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int[] row = rows.get(position);
		// The wrapped adapter is asked with its own item index, not the row position.
		return row[0] == ITEM_ROW && wrappedAdapter.isEnabled(row[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] row = rows.get(position);
		switch (row[0]) {
		case ITEM_ROW:
			// Recycling is per view type, so the wrapped adapter only gets back views of its own
			// types.
			return wrappedAdapter.getView(row[1], convertView, parent);
		case SEPARATOR_ROW:
			return pageSeparatorViewAdapter.getView(row[1], convertView, parent);
		default:
			return loadingPageViewAdapter.getView(row[1], convertView, parent);
		}
	}
}
