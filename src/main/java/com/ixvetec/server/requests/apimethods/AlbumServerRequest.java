/*
 * Fetches one page of an album over GET, with the album id as the only query parameter, and wraps
 * the parsed album and its page navigation in a PaginableServerResponse. Both factories read the
 * same whole answer, after parseOutput has checked that a response object is present.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.AlbumResponse;
import com.ixvetec.model.factories.AlbumResponseFactory;
import com.ixvetec.model.factories.PageNavFactory;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of an album's pictures.
 */
public class AlbumServerRequest extends PaginableServerRequest<AlbumResponse> {

	private static final String API_METHOD = "album_album";

	private static final String PARAM_ALBUMID = "albumid";

	public AlbumServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Any error code at all fails the request; only its absence is success.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<PaginableServerResponse<AlbumResponse>> parseOutput(JSONObject jsonObject,
			IHTTPRequest httpRequest) throws JSONException {
		// A missing or non-object response field yields an unexpected-response error and no
		// content, so neither factory runs on such an answer.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<PaginableServerResponse<AlbumResponse>>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		PaginableServerResponse<AlbumResponse> content = new PaginableServerResponse<AlbumResponse>(
				AlbumResponseFactory.getFactory().create(jsonObject), PageNavFactory.getFactory().create(jsonObject));
		return new ServerRequestResponse<PaginableServerResponse<AlbumResponse>>(content, null);
	}

	public static ServerRequestParams createServerRequestParams(int albumId) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		// The int id becomes its decimal text, e.g. 42 becomes "42"; it is not checked, so 0 or a
		// negative id is sent as is.
		uriParams.add(new BasicNameValuePair(PARAM_ALBUMID, Integer.toString(albumId)));
		return new ServerRequestParams(uriParams, null, null);
	}
}
