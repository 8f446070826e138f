/*
 * Builds and reads the album_picture call: createServerRequestParams puts the album id and
 * attachment id in the query string of a GET, and parseOutput turns the answer into an
 * AlbumPictureResponse. parseOutput first checks that the answer carries a response object, then
 * hands the whole answer, not just that object, to the factory.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.error.ErrorCodes;
import com.ixvetec.model.beans.AlbumPictureResponse;
import com.ixvetec.model.factories.AlbumPictureResponseFactory;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One album picture: its info, caption, comments and the ids of its neighbours.
 */
public class AlbumPictureServerRequest extends ServerRequest<AlbumPictureResponse> {

	private static final String API_METHOD = "album_picture";

	private static final String PARAM_ALBUMID = "albumid";
	private static final String PARAM_ATTACHMENTID = "attachmentid";

	public AlbumPictureServerRequest() {
		super(API_METHOD, HTTPMethod.GET);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		// Only an absent error code counts as success; any code the server sends, whatever its
		// text, fails the call.
		return errorCode == null;
	}

	@Override
	protected ServerRequestResponse<AlbumPictureResponse> parseOutput(JSONObject jsonObject, IHTTPRequest httpRequest)
			throws JSONException {
		// optJSONObject gives null both when the field is missing and when it holds something
		// other than an object, so either case ends as an unexpected-response error with no
		// content, and the factory never runs.
		if (jsonObject.optJSONObject(RESPONSE_JSON_FIELD) == null) {
			return new ServerRequestResponse<AlbumPictureResponse>(null,
					new AppError(ErrorCodes.UNEXPECTED_SERVER_RESPONSE_ERROR_CODE));
		}
		return new ServerRequestResponse<AlbumPictureResponse>(AlbumPictureResponseFactory.getFactory().create(jsonObject),
				null);
	}

	/**
	 * @param pictureId the picture's attachment id
	 */
	public static ServerRequestParams createServerRequestParams(String albumId, String pictureId) {
		List<BasicNameValuePair> uriParams = new ArrayList<BasicNameValuePair>();
		uriParams.add(new BasicNameValuePair(PARAM_ALBUMID, albumId));
		uriParams.add(new BasicNameValuePair(PARAM_ATTACHMENTID, pictureId));
		// The ids go as query parameters only; there are no post parameters and no extra data.
		return new ServerRequestParams(uriParams, null, null);
	}
}
