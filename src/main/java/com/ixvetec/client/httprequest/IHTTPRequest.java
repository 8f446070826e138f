package com.ixvetec.client.httprequest;

/**
 * A finished HTTP exchange with the forum server, as handed to a request's parseOutput.
 */
public interface IHTTPRequest {

	/**
	 * This is the HTTP status of the exchange, for example 200 or 404.
	 */
	int getResponseCode();

	/**
	 * For an error status this is still the server's answer text.
	 */
	String getResponseBody();
}
