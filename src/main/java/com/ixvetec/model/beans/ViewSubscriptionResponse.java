/*
 * Wraps one list of BasicContentItem entries, threadbits, stored and returned as given.
 */
package com.ixvetec.model.beans;

import java.util.List;

public class ViewSubscriptionResponse {

	private List<BasicContentItem> threadbits;

	public List<BasicContentItem> getThreadbits() {
		return threadbits;
	}

	public void setThreadbits(List<BasicContentItem> threadbits) {
		this.threadbits = threadbits;
	}

}
