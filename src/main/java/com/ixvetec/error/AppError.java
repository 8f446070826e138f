package com.ixvetec.error;

/**
 * A failed request: either the server's error code (see ErrorCodes) or the exception behind it.
 */
public class AppError {

	private final String errorCode;
	private final Exception exception;

	/**
	 * Each constructor sets exactly one of errorCode and exception.
	 */
	public AppError(String errorCode) {
		this.errorCode = errorCode;
		this.exception = null;
	}

	public AppError(Exception exception) {
		this.errorCode = null;
		this.exception = exception;
	}

	public String getErrorCode() {
		return errorCode;
	}


	/**
	 * A short text for an error dialog: the error code, or the exception's message.
	 */
	public String getMessage() {
		if (errorCode != null) {
			return errorCode;
		}
		String message = exception != null ? exception.getMessage() : null;
		// An exception without a message falls back to its toString; with neither value set, the
		// result is "null".
		return message != null ? message : String.valueOf(exception);
	}
}
