/*
 * Sends one request to a fixed url and keeps its status and body for later reads. Each send method
 * gets a configured connection from open, writes any body, then calls readResponse, which sets
 * responseCode and responseBody. The connection is disconnected in a finally block, even when
 * sending fails. Until a send method reaches readResponse the getters give 0 and null, and a later
 * send overwrites both values.
 */
package com.ixvetec.client.httprequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.UUID;

/**
 * One HTTP exchange over HttpURLConnection: a GET, a form POST or a multipart POST with files.
 * After the send call the response code and body can be read.
 */
public class HttpURLConnectionRequest implements IHTTPRequest {

	private static final String UTF8 = "UTF-8";
	/**
	 * Multipart headers and boundary lines end in CR LF, not a bare LF.
	 */
	private static final String CRLF = "\r\n";

	private final String url;
	private final int timeoutMillis;
	/**
	 * Only readResponse sets these, so an IOException earlier in a send method leaves the previous
	 * values in place.
	 */
	private int responseCode;
	private String responseBody;

	public HttpURLConnectionRequest(String url, int timeoutSeconds) {
		this.url = url;
		// Seconds become milliseconds, so 30 gives 30000; 0 makes HttpURLConnection wait without a
		// limit.
		this.timeoutMillis = timeoutSeconds * 1000;
	}

	/**
	 * No body is sent, so any parameters must already be in the url.
	 */
	public void get() throws IOException {
		HttpURLConnection connection = open("GET");
		try {
			readResponse(connection);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Sends the parameters form-encoded in the body.
	 */
	public void post(List<BasicNameValuePair> parameters) throws IOException {
		HttpURLConnection connection = open("POST");
		try {
			// The length is counted in UTF-8 bytes, not characters, because the fixed length below
			// must match the bytes written; for example "é" is one character but two bytes.
			byte[] body = Util.encodeParameters(parameters).getBytes(UTF8);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// A Content-Length header is sent and nothing is buffered, so writing a different
			// number of bytes than body.length makes the request fail.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			// Closing the stream ends the request body before the response is asked for.
			out.close();
			readResponse(connection);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Sends multipart/form-data: the parameters as fields and each file (its value is the path)
	 * as a file part under its name.
	 */
	public void postMultipart(List<BasicNameValuePair> parameters, List<BasicNameValuePair> files) throws IOException {
		// A random UUID without its dashes gives 32 hex digits after the four leading dashes, so
		// the boundary is unlikely to appear inside a field or a file.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection connection = open("POST");
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// files can be large, so the body is streamed rather than buffered
			connection.setChunkedStreamingMode(0);
			OutputStream out = connection.getOutputStream();
			if (parameters != null) {
				for (BasicNameValuePair parameter : parameters) {
					// A null value is sent as an empty field rather than the text "null".
					writeText(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + parameter.getName() + "\"" + CRLF
							+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
							+ (parameter.getValue() == null ? "" : parameter.getValue()) + CRLF);
				}
			}
			if (files != null) {
				for (BasicNameValuePair file : files) {
					// The value is a local path; a missing file makes FileInputStream throw, which
					// ends the request before any response is read.
					File source = new File(file.getValue());
					// Guessed from the extension, so photo.png gives image/png; an unknown
					// extension falls back to application/octet-stream.
					String contentType = URLConnection.guessContentTypeFromName(source.getName());
					writeText(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + file.getName()
							+ "\"; filename=\"" + source.getName() + "\"" + CRLF
							+ "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + CRLF + CRLF);
					InputStream in = new FileInputStream(source);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// This CR LF ends the file part, so the next boundary starts on its own line.
					writeText(out, CRLF);
				}
			}
			// The closing delimiter is the boundary with two trailing dashes, and it is written
			// even when there are no parts.
			writeText(out, "--" + boundary + "--" + CRLF);
			out.close();
			readResponse(connection);
		} finally {
			connection.disconnect();
		}
	}

	@Override
	public int getResponseCode() {
		return responseCode;
	}

	@Override
	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * Only prepares the connection: nothing is sent until the output stream or the response code
	 * is requested. Caches are off, so every call reaches the server.
	 */
	private HttpURLConnection open(String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(timeoutMillis);
		connection.setReadTimeout(timeoutMillis);
		connection.setUseCaches(false);
		return connection;
	}

	private void readResponse(HttpURLConnection connection) throws IOException {
		responseCode = connection.getResponseCode();
		// an error status still carries the server's answer in the error stream
		InputStream in = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
		// getErrorStream can return null when there is no error body, and the body then becomes ""
		// rather than null.
		if (in == null) {
			responseBody = "";
			return;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			copy(in, body);
		} finally {
			in.close();
		}
		// Decoded as UTF-8, whatever charset the server declares.
		responseBody = body.toString(UTF8);
	}

	private static void writeText(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(UTF8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Reads 8 KB blocks until end of stream and writes only the bytes actually read, so a
		// short last block is not padded.
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
