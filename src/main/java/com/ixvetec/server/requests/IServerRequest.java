package com.ixvetec.server.requests;

import com.ixvetec.error.AppError;

/**
 * A call to the forum API, run synchronously (execute) or in the background (asyncExecute).
 */
public interface IServerRequest<T> {

	/**
	 * Receives the answer of an asyncExecute, on the main thread.
	 */
	interface ServerRequestListener<T> {
		void onServerRequestSuccess(T response);

		void onServerRequestError(AppError error);

		/**
		 * Only one of the three callbacks is called for each asyncExecute.
		 */
		void onServerRequestCanceled();
	}

	/**
	 * Runs on the calling thread and returns the answer or its error. No listener is called.
	 */
	ServerRequestResponse<T> execute(ServerRequestParams params) throws Exception;

	void asyncExecute();
}
