package com.ixvetec.model.beans;

/**
 * Home's content: the newest items and the top items.
 */
public class NewTopResponse {

	/**
	 * Both fields are null until set; each is a full NewTopData.
	 */
	private NewTopData newItems;
	private NewTopData topItems;

	public NewTopData getNewItems() {
		return newItems;
	}
	public void setNewItems(NewTopData newItems) {
		this.newItems = newItems;
	}
	public NewTopData getTopItems() {
		return topItems;
	}
	public void setTopItems(NewTopData topItems) {
		this.topItems = topItems;
	}
}
