package com.ixvetec.client.httprequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Hashing and encoding helpers for the API requests.
 */
public class Util {

	private static final String UTF8 = "UTF-8";

	/**
	 * The MD5 digest of the UTF-8 bytes of value, as lower-case hex.
	 */
	public static String md5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(UTF8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xf stops negative bytes from sign-extending, and two digits per
				// byte keep leading zeros. For example, 0x0a gives "0a", and the result is always
				// 32 characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has MD5 and UTF-8
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encodes the parameters as application/x-www-form-urlencoded; a null value is sent empty.
	 */
	public static String encodeParameters(List<BasicNameValuePair> parameters) {
		StringBuilder encoded = new StringBuilder();
		if (parameters != null) {
			for (BasicNameValuePair parameter : parameters) {
				// "&" goes only between pairs; a null or empty list gives "".
				if (encoded.length() > 0) {
					encoded.append('&');
				}
				encoded.append(urlEncode(parameter.getName())).append('=').append(urlEncode(parameter.getValue()));
			}
		}
		return encoded.toString();
	}

	private static String urlEncode(String value) {
		try {
			// URLEncoder turns a space into "+", as form bodies expect.
			return value == null ? "" : URLEncoder.encode(value, UTF8);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
