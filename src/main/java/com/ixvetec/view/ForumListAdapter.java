/*
 * Supplies forum list rows by choosing, for each position, one of two row builders. A top-level
 * category (a category whose parent id is -1) gets the category row, and everything else gets the
 * regular forum row. getItemViewType decides the kind and getView hands the item and the recycled
 * view to the matching builder. getViewTypeCount reports two kinds, so the list only gives a
 * recycled view back to a builder of the same kind.
 */
package com.ixvetec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.build_1723.R;
import com.ixvetec.model.beans.Forum;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialized {@link UpdatableArrayAdapter} to place {@link Forum} entities on activity,
 * using {@link ForumItemViewAdapter} and {@link ForumCategoryViewAdapter}.
 */
public class ForumListAdapter extends UpdatableArrayAdapter<Forum> {

	protected static final int FORUM_ITEM_VIEW_TYPE = 0;

	protected static final int FORUM_CATEGORY_ITEM_VIEW_TYPE = 1;

	protected static final int VIEW_TYPE_COUNT = 2;

	private ViewAdapter<Forum> forumItemViewAdapter;

	private ViewAdapter<Forum> forumCategoryViewAdapter;

	public ForumListAdapter(Activity activity) {
		this(activity, new ArrayList<Forum>());
	}

	public ForumListAdapter(Activity activity, List<Forum> items) {
		super(activity.getApplicationContext(), R.id.title_text, items);

		forumItemViewAdapter = createItemViewAdapter(activity);
		forumCategoryViewAdapter = new ForumCategoryViewAdapter(activity.getApplicationContext());
	}

	/**
	 * Subclasses can override this to supply another builder for regular forum rows; it runs
	 * inside this constructor, before any subclass field initialisers.
	 */
	protected ViewAdapter<Forum> createItemViewAdapter(Activity activity) {
		return new ForumItemViewAdapter(activity);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);

		Forum forum = getItem(position);

		switch (itemViewType) {
			case FORUM_ITEM_VIEW_TYPE:
				convertView = forumItemViewAdapter.getView(forum, convertView, parent);
				break;

			case FORUM_CATEGORY_ITEM_VIEW_TYPE:
				convertView = forumCategoryViewAdapter.getView(forum, convertView, parent);
				break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		Forum forum = getItem(position);

		int viewType;

		// A nested category (for example parentid 5) still gets the regular forum row.
		if (forum.isCategory() && forum.getParentid() == -1) {
			viewType = FORUM_CATEGORY_ITEM_VIEW_TYPE;
		}
		else {
			viewType = FORUM_ITEM_VIEW_TYPE;
		}

		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every category, top-level or nested, is disabled; the row-kind rule ignores parentid
		// here.
		return !getItem(position).isCategory();
	}
}
