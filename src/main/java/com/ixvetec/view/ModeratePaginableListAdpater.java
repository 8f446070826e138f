package com.ixvetec.view;

import com.ixvetec.activity.BaseListActivity;
import com.ixvetec.model.beans.ModerateItem;
import com.ixvetec.model.helper.ListExtractor;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paginable adapter that adds a moderation mode and collection of checked items; it needs a
 * ModerateArrayAdapter as the wrapped adapter.
 */
public class ModeratePaginableListAdpater<E,T> extends PaginableListAdapter<E,T> implements ModerateView {
	private final static String TAG = ModeratePaginableListAdpater.class.getSimpleName();

	/**
	 * Constructor of a {@link PaginableListAdapter}
	 *
	 * @param activity Activity which is the context of this list. Used to populate
	 *                 some adapters.
	 * @param paginableListView Is the list.
	 * @param wrappedAdapter Concrete {@link UpdatableArrayAdapter} for the entities you need to show.
	 * @param serverRequest Concrete {@link PaginableServerRequest}. Used to load new pages.
	 * @param listExtractor Concrete {@link ListExtractor}.
	 * @param externServerRequestListener Provided listener used when a result from server arrives.
	 */
	public ModeratePaginableListAdpater(BaseListActivity activity, PaginableListView paginableListView,
	        ModerateArrayAdapter<E> wrappedAdapter,
			PaginableServerRequest<T> serverRequest,
			ListExtractor<E, T> listExtractor,
			IServerRequest.ServerRequestListener<PaginableServerResponse<T>> externServerRequestListener) {


		super(activity, paginableListView, wrappedAdapter, serverRequest, listExtractor, externServerRequestListener);
	}

	@Override
	public void setModerateMode(boolean moderateMode) {
		((ModerateArrayAdapter<E>) getWrappedAdapter()).setModerateMode(moderateMode);
		// Refreshes the list so the rows redraw in the new mode.
		notifyDataSetChanged();
	}

	@Override
	public boolean isModerateMode() {
		return ((ModerateArrayAdapter<E>) getWrappedAdapter()).isModerateMode();
	}

	/**
	 * Returns a new list of the loaded items checked for moderation, in list order; items that are
	 * not ModerateItem are skipped, and the list is empty when none are checked.
	 */
	public List<E> getModerateItems() {
		ArrayList<E> moderateItems = new ArrayList<E>();

		List<E> items = getItems();
		for (E item : items) {
			if (item instanceof ModerateItem && ((ModerateItem) item).isCheckedForModerate()) {
				moderateItems.add(item);
			}
		}

		return moderateItems;
	}
}
