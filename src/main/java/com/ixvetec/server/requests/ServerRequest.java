package com.ixvetec.server.requests;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvetec.authentication.IAuthenticator;
import com.ixvetec.client.httprequest.AuthenticationInfo;
import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.HttpURLConnectionRequest;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.client.httprequest.Util;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.util.NetworkConfig;
import com.ixvetec.util.ServicesManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the forum API: {forum url}/api.php?api_m={method}&amp;api_c=..&amp;api_s=.., answered
 * with one JSON object whose first response.errormessage item, if any, is the status code. A request
 * holds its params and listener and can be run again; asyncExecute runs it on a small pool of
 * workers, higher priority first, and answers on the main thread.
 */
public abstract class ServerRequest<T> implements IServerRequest<T> {

	private static final String TAG = ServerRequest.class.getSimpleName();

	public enum HTTPMethod { GET, POST, POST_WITH_FILES }

	public static final String RESPONSE_JSON_FIELD = "response";
	public static final String SHOW_JSON_FIELD = "show";
	private static final String ERRORMESSAGE_JSON_FIELD = "errormessage";

	/**
	 * Priorities compare as plain ints. 10 runs before 5, and equal priorities run in order of
	 * asyncExecute.
	 */
	public static final int URGENT_PRIORITY = 10;
	protected static final int NORMAL_PRIORITY = 5;
	protected static final int DEFAULT_TIMEOUT_SECONDS = 20;

	private static final String API_PATH = "/api.php";
	private static final String PARAM_API_METHOD = "api_m";
	private static final String PARAM_CLIENT_ID = "api_c";
	private static final String PARAM_ACCESS_TOKEN = "api_s";

	/**
	 * Core and maximum pool size must be equal. With an unbounded queue the executor never grows
	 * past its core size, so at most 3 requests run and the rest wait by priority.
	 */
	private static final int WORKER_THREADS = 3;
	/**
	 * Numbers each task so that equal priorities keep first-in, first-out order.
	 */
	private static final AtomicLong SEQUENCE = new AtomicLong();
	/**
	 * Only RequestTasks may go to EXECUTOR, because the priority queue casts every queued Runnable
	 * to Comparable.
	 */
	private static final ThreadPoolExecutor EXECUTOR = createExecutor();
	/** Queued and running tasks, so that a listener's requests can be canceled. */
	private static final Set<RequestTask<?>> TASKS = Collections.newSetFromMap(new ConcurrentHashMap<RequestTask<?>, Boolean>());

	private final String apiMethod;
	private final HTTPMethod httpMethod;
	private final int retries;
	private final boolean sendsAuthentication;
	private final boolean cancelable;
	private final int priority;
	private final int timeoutSeconds;

	private ServerRequestParams serverRequestParams;
	private ServerRequestListener<T> serverRequestListener;

	/**
	 * A cancelable request at normal priority that sends the authentication; a GET is tried once
	 * more after a connection failure (a POST is not, so nothing is posted twice).
	 */
	public ServerRequest(String apiMethod, HTTPMethod httpMethod) {
		// A GET gets 1 retry, so at most 2 sends. A POST or POST_WITH_FILES is sent once.
		this(apiMethod, httpMethod, httpMethod == HTTPMethod.GET ? 1 : 0, true, true, NORMAL_PRIORITY, DEFAULT_TIMEOUT_SECONDS);
	}

	/**
	 * @param retries extra attempts after an IOException
	 * @param sendsAuthentication whether api_c and api_s (from getAuthenticationInfo) are sent
	 * @param cancelable whether cancelRequestsForListener affects this request
	 * @param priority place in the worker queue; higher runs first (see URGENT_PRIORITY)
	 * @param timeoutSeconds connect and read timeout
	 */
	public ServerRequest(String apiMethod, HTTPMethod httpMethod, int retries, boolean sendsAuthentication, boolean cancelable,
			int priority, int timeoutSeconds) {
		this.apiMethod = apiMethod;
		this.httpMethod = httpMethod;
		this.retries = retries;
		this.sendsAuthentication = sendsAuthentication;
		this.cancelable = cancelable;
		this.priority = priority;
		this.timeoutSeconds = timeoutSeconds;
	}

	public void setServerRequestParams(ServerRequestParams serverRequestParams) {
		this.serverRequestParams = serverRequestParams;
	}

	public ServerRequestParams getServerRequestParams() {
		return serverRequestParams;
	}

	public void setServerRequestListener(ServerRequestListener<T> serverRequestListener) {
		this.serverRequestListener = serverRequestListener;
	}

	/**
	 * Runs execute(getServerRequestParams()) on a worker; the listener set now gets the answer on
	 * the main thread.
	 */
	@Override
	public void asyncExecute() {
		// The task captures the params and listener now. A later setServerRequestParams or
		// setServerRequestListener does not change it.
		RequestTask<T> task = new RequestTask<T>(this, getServerRequestParams(), serverRequestListener);
		// The task is added before it is queued, so a cancel made meanwhile can find it.
		TASKS.add(task);
		EXECUTOR.execute(task);
	}

	/**
	 * The listener's queued and running requests answer onServerRequestCanceled instead of their
	 * result. Call on the main thread.
	 */
	public static void cancelRequestsForListener(ServerRequestListener<?> listener) {
		for (RequestTask<?> task : TASKS) {
			// Listeners match by identity, not equals. Requests built with cancelable false are
			// never touched.
			if (task.listener == listener && task.request.cancelable) {
				task.canceled = true;
				// a task still in the queue will not run, so it answers now
				if (EXECUTOR.remove(task)) {
					task.postAnswer(null, null);
				}
			}
		}
	}

	@Override
	public ServerRequestResponse<T> execute(ServerRequestParams params) throws Exception {
		HttpURLConnectionRequest httpRequest;
		// There are retries + 1 attempts. With retries 1, two IOExceptions in a row give the error
		// of the second.
		for (int attempt = 0;; attempt++) {
			try {
				httpRequest = send(params);
				break;
			} catch (IOException e) {
				if (attempt >= retries) {
					// A connection failure is returned as an error answer rather than thrown.
					return new ServerRequestResponse<T>(null, new AppError(e));
				}
				Log.w(TAG, apiMethod + " failed, trying again: " + e);
			}
		}
		try {
			// A body that is not a JSON object throws JSONException, which becomes an error answer
			// below.
			JSONObject json = new JSONObject(httpRequest.getResponseBody());
			String errorCode = readErrorCode(json);
			if (isSuccessErrorCode(errorCode)) {
				// A null code is passed on as well. Each subclass decides whether no code means
				// success.
				return parseOutput(json, httpRequest);
			}
			// no code where one is needed means the answer is not what this request expects
			return new ServerRequestResponse<T>(null,
					new AppError(errorCode != null ? errorCode : ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		} catch (JSONException e) {
			return new ServerRequestResponse<T>(null, new AppError(e));
		}
	}

	/**
	 * Builds the content of a successful answer; by default there is none.
	 */
	protected ServerRequestResponse<T> parseOutput(JSONObject json, IHTTPRequest httpRequest) throws JSONException {
		return new ServerRequestResponse<T>(null, null);
	}

	/**
	 * @param errorCode the answer's status code, or null when it has none
	 * @return whether the answer is a success to be read by parseOutput
	 */
	protected abstract boolean isSuccessErrorCode(String errorCode);

	/**
	 * The client id and token sent with the call: the authenticator's current ones by default.
	 */
	protected AuthenticationInfo getAuthenticationInfo(ServerRequestParams params) {
		IAuthenticator authenticator = ServicesManager.getAuthenticator();
		return authenticator != null ? authenticator.getAuthenticationInfo() : null;
	}

	private HttpURLConnectionRequest send(ServerRequestParams params) throws IOException {
		List<BasicNameValuePair> query = new ArrayList<BasicNameValuePair>();
		query.add(new BasicNameValuePair(PARAM_API_METHOD, apiMethod));
		// If the info is null, neither api_c nor api_s is sent.
		AuthenticationInfo authenticationInfo = sendsAuthentication ? getAuthenticationInfo(params) : null;
		if (authenticationInfo != null) {
			query.add(new BasicNameValuePair(PARAM_CLIENT_ID, authenticationInfo.getClientId()));
			query.add(new BasicNameValuePair(PARAM_ACCESS_TOKEN, authenticationInfo.getAccessToken()));
		}
		List<BasicNameValuePair> postParameters = null;
		List<BasicNameValuePair> attachParameters = null;
		if (params != null) {
			if (params.getUriParameters() != null) {
				// Caller parameters come after api_m, api_c and api_s in the query.
				query.addAll(params.getUriParameters());
			}
			postParameters = params.getPostParameters();
			attachParameters = params.getAttachParameters();
		}
		String url = NetworkConfig.getSafeForumURL(ServicesManager.getGlobalContext()) + API_PATH + "?" + Util.encodeParameters(query);

		HttpURLConnectionRequest httpRequest = new HttpURLConnectionRequest(url, timeoutSeconds);
		switch (httpMethod) {
			case GET:
				httpRequest.get();
				break;
			case POST:
				// POST sends only postParameters. Attach parameters are used only by
				// POST_WITH_FILES, and GET sends neither list.
				httpRequest.post(postParameters);
				break;
			case POST_WITH_FILES:
				httpRequest.postMultipart(postParameters, attachParameters);
				break;
		}
		return httpRequest;
	}

	/**
	 * The first item of response.errormessage, which is an array or a lone string.
	 */
	private static String readErrorCode(JSONObject json) {
		JSONObject response = json.optJSONObject(RESPONSE_JSON_FIELD);
		Object errorMessage = response != null ? response.opt(ERRORMESSAGE_JSON_FIELD) : null;
		if (errorMessage instanceof JSONArray) {
			errorMessage = ((JSONArray) errorMessage).opt(0);
		}
		// An empty first item counts as no code.
		if (errorMessage instanceof String && ((String) errorMessage).length() > 0) {
			return (String) errorMessage;
		}
		return null;
	}

	private static ThreadPoolExecutor createExecutor() {
		final AtomicInteger threadCount = new AtomicInteger();
		// With allowCoreThreadTimeOut, all workers end after 30 seconds idle and are created again
		// on demand.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(WORKER_THREADS, WORKER_THREADS, 30, TimeUnit.SECONDS,
				new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable runnable) {
						Thread thread = new Thread(runnable, "ServerRequest-" + threadCount.incrementAndGet());
						// idle workers must not keep the process alive
						thread.setDaemon(true);
						return thread;
					}
				});
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/**
	 * One asyncExecute: the params and listener as they were when it was called.
	 */
	private static class RequestTask<T> implements Runnable, Comparable<RequestTask<?>> {
		private final ServerRequest<T> request;
		private final ServerRequestParams params;
		private final ServerRequestListener<T> listener;
		private final long sequence = SEQUENCE.incrementAndGet();
		private volatile boolean canceled;

		RequestTask(ServerRequest<T> request, ServerRequestParams params, ServerRequestListener<T> listener) {
			this.request = request;
			this.params = params;
			this.listener = listener;
		}

		@Override
		public void run() {
			ServerRequestResponse<T> response = null;
			Exception failure = null;
			// A task canceled before it starts skips execute entirely.
			if (!canceled) {
				try {
					response = request.execute(params);
				} catch (Exception e) {
					failure = e;
				}
			}
			// An answer is always posted, even when canceled, so the task leaves TASKS.
			postAnswer(response, failure);
		}

		void postAnswer(final ServerRequestResponse<T> response, final Exception failure) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					answer(response, failure);
				}
			});
		}

		/**
		 * On the main thread, where cancelRequestsForListener runs too, so a cancel made before
		 * this point always wins.
		 */
		private void answer(ServerRequestResponse<T> response, Exception failure) {
			// Removed before the listener check, so tasks without a listener are cleared too.
			TASKS.remove(this);
			if (listener == null) {
				return;
			}
			if (canceled) {
				listener.onServerRequestCanceled();
			} else if (failure != null) {
				Log.w(TAG, request.apiMethod + " failed", failure);
				listener.onServerRequestError(new AppError(failure));
			} else if (response == null) {
				listener.onServerRequestError(new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
			} else if (response.getError() != null) {
				listener.onServerRequestError(response.getError());
			} else {
				listener.onServerRequestSuccess(response.getContent());
			}
		}

		@Override
		public int compareTo(RequestTask<?> other) {
			if (request.priority != other.request.priority) {
				// A negative value sorts first in the queue. For priority 10 against 5 this gives
				// -1, so the 10 runs first.
				return request.priority > other.request.priority ? -1 : 1;
			}
			// Equal priorities go by sequence, earlier first. 0 occurs only when a task is
			// compared with itself.
			return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
		}
	}
}
