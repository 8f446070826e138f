package com.ixvetec.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and fills the view of one item of type T from a layout, reusing a recycled view and the
 * holder tagged on it. Subclasses look up the child views in {@link #buildViewHolder} and bind the
 * item in {@link #fillView}.
 */
public abstract class ViewAdapter<T> {

	private final int layoutResId;
	private final Context context;

	public ViewAdapter(int layoutResId, Context context) {
		this.layoutResId = layoutResId;
		this.context = context;
	}

	/**
	 * @return a holder with the child views of a freshly inflated view
	 */
	protected abstract BaseViewHolder<T> buildViewHolder(View view);

	/**
	 * Shows data in the view; every value is set again because the view may be recycled.
	 */
	protected abstract View fillView(T data, BaseViewHolder<T> viewHolder, View view);

	public View getView(T data, View convertView, ViewGroup parent) {
		View view = convertView;
		BaseViewHolder<T> viewHolder;
		// A recycled view without a holder tag is not reused; a new row is inflated instead.
		if (view != null && view.getTag() instanceof BaseViewHolder) {
			viewHolder = getViewHolder(view);
		} else {
			// Passing false uses the parent only for layout params; the list attaches the row
			// itself.
			view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			viewHolder = buildViewHolder(view);
			view.setTag(viewHolder);
		}
		// The item is stored on the holder before filling, so click listeners inside the row can
		// read it back through getData.
		viewHolder.setData(data);
		return fillView(data, viewHolder, view);
	}

	/**
	 * @return the item the row holding this view shows
	 */
	public T getData(View view) {
		return getViewHolder(view).getData();
	}

	/**
	 * Takes the holder from the view or, for a child of a row, from the nearest parent that has one.
	 */
	@SuppressWarnings("unchecked")
	protected BaseViewHolder<T> getViewHolder(View view) {
		View row = view;
		// The climb stops at the top view. Only views inside a row built by getView are expected
		// here.
		while (!(row.getTag() instanceof BaseViewHolder) && row.getParent() instanceof View) {
			row = (View) row.getParent();
		}
		return (BaseViewHolder<T>) row.getTag();
	}

	public Context getContext() {
		return context;
	}
}
