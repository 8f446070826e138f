package com.ixvetec.server.requests;

/**
 * A request that sends files: a long timeout, and no retry, so nothing is uploaded twice.
 */
public abstract class UploadServerRequest<T> extends ServerRequest<T> {

	/**
	 * Two minutes; passed to the base constructor as its last argument.
	 */
	private static final int UPLOAD_TIMEOUT_SECONDS = 120;

	public UploadServerRequest(String apiMethod, HTTPMethod httpMethod) {
		super(apiMethod, httpMethod, 0, true, true, NORMAL_PRIORITY, UPLOAD_TIMEOUT_SECONDS);
	}
}
