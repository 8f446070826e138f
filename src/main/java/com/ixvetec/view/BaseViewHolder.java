package com.ixvetec.view;

/**
 * The views of one row, looked up once by {@link ViewAdapter#buildViewHolder}, and the item the row
 * shows now.
 */
public abstract class BaseViewHolder<T> {

	private T data;

	public T getData() {
		return data;
	}

	/**
	 * Package-private: only adapters of this package set the shown item.
	 */
	void setData(T data) {
		this.data = data;
	}
}
