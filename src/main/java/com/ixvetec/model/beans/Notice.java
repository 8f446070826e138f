package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * A forum notice; the plain text is shown when there is one, else the HTML.
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeId;
	private String noticeHtml;
	/**
	 * When this is set it is shown instead of noticeHtml.
	 */
	private String noticePlain;

	public String getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}
	public String getNoticeHtml() {
		return noticeHtml;
	}
	public void setNoticeHtml(String noticeHtml) {
		this.noticeHtml = noticeHtml;
	}
	public String getNoticePlain() {
		return noticePlain;
	}
	public void setNoticePlain(String noticePlain) {
		this.noticePlain = noticePlain;
	}
}
