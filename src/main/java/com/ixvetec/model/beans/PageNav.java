package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * Where a page sits in a paged answer: its number (from 1) and the number of pages.
 */
public class PageNav implements Serializable {

	private static final long serialVersionUID = -3371960617361085046L;
	private int pagenumber;
	/**
	 * When built by PageNavFactory this is never below pagenumber, so equal values mark the last
	 * page.
	 */
	private int totalpages;

	public int getPagenumber() {
		return pagenumber;
	}

	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}

	public int getTotalpages() {
		return totalpages;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}
}
