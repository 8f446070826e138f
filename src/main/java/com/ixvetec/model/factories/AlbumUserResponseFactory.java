/*
 * Builds an AlbumUserResponse from a JSON reply. Each entry in "response.albumbits" becomes an
 * AlbumInfo through AlbumInfoFactory, and the top-level "show.add_album_option" flag sets whether
 * a new album may be made.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.AlbumInfo;
import com.ixvetec.model.beans.AlbumUserResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumUserResponseFactory implements ModelFactory<AlbumUserResponse> {

    private static AlbumUserResponseFactory factory = new AlbumUserResponseFactory();

    private static final String RESPONSE_JSON_FIELD = "response";
    private static final String ALBUMBITS_JSON_FIELD = "albumbits";
    private static final String SHOW_JSON_FIELD = "show";
    private static final String ADD_ALBUM_OPTION_JSON_FIELD = "add_album_option";

    public static AlbumUserResponseFactory getFactory() {
        return factory;
    }

    public AlbumUserResponse create(JSONObject jsonObject) {
        AlbumUserResponse response = new AlbumUserResponse();

        if (!jsonObject.isNull(RESPONSE_JSON_FIELD)) {
            JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
            ArrayList<AlbumInfo> items = new ArrayList<AlbumInfo>();
            // Converted entries are kept in their JSON order. The list is set even when empty, as
            // long as "response" exists.
            for (JSONObject o : JsonUtil.optJSONArray(jsonResponse.opt(ALBUMBITS_JSON_FIELD))) {
                AlbumInfo item = AlbumInfoFactory.getFactory().create(o);
                items.add(item);
            }

            response.setAlbums(items);
        }
        if (!jsonObject.isNull(SHOW_JSON_FIELD)) {
            // True only when optInt gives exactly 1. For example, 1 or "1" give true, while 0, 2
            // or a missing key give false.
            response.setCanMakeNewAlbum(jsonObject.optJSONObject(SHOW_JSON_FIELD).optInt(ADD_ALBUM_OPTION_JSON_FIELD) == 1);
        }

        return response;
    }

}
