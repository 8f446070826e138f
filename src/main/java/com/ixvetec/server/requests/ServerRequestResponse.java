package com.ixvetec.server.requests;

import com.ixvetec.error.AppError;

/**
 * The outcome of a request: its content, or an error (an error wins when both are set).
 */
public class ServerRequestResponse<T> {

	/**
	 * Either field may be null; this class stores both as given and checks neither.
	 */
	private final T content;
	private final AppError error;

	public ServerRequestResponse(T content, AppError error) {
		this.content = content;
		this.error = error;
	}

	public T getContent() {
		return content;
	}

	public AppError getError() {
		return error;
	}
}
