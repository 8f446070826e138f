/*
 * Turns a JSON album reply into an AlbumResponse. From "response" it builds each picture in
 * "picturebits" through PictureFactory, stamps it with the album id found under "albuminfo", and
 * copies the posthash and poststarttime strings. The top-level "show" block is read separately and
 * decides whether a picture may be added.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.AlbumResponse;
import com.ixvetec.model.beans.Picture;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumResponseFactory implements ModelFactory<AlbumResponse> {

    private static AlbumResponseFactory factory = new AlbumResponseFactory();

    private static final String RESPONSE_JSON_FIELD = "response";
    private static final String PICTUREBITS_JSON_FIELD = "picturebits";
    private static final String ALBUMINFO_JSON_FIELD = "albuminfo";
    private static final String ALBUMID_JSON_FIELD = "albumid";
    private static final String POSTHASH_JSON_FIELD = "posthash";
    private static final String POSTSTARTTIME_JSON_FIELD = "poststarttime";
    private static final String SHOW_JSON_FIELD = "show";
    private static final String ADD_PICTURE_OPTION_JSON_FIELD = "add_picture_option";

    public static AlbumResponseFactory getFactory() {
        return factory;
    }

    public AlbumResponse create(JSONObject jsonObject) {
        AlbumResponse response = new AlbumResponse();

        // Without "response", pictures, posthash and poststarttime stay unset, but the "show"
        // check below still runs.
        if (!jsonObject.isNull(RESPONSE_JSON_FIELD)) {
            JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
            ArrayList<Picture> items = new ArrayList<Picture>();
            // Read once outside the loop and set on every Picture after PictureFactory builds it,
            // so all pictures carry this album's id whatever the factory stored.
            int albumId = jsonResponse.optJSONObject(ALBUMINFO_JSON_FIELD).optInt(ALBUMID_JSON_FIELD);
            for (JSONObject o : JsonUtil.optJSONArray(jsonResponse.opt(PICTUREBITS_JSON_FIELD))) {
                Picture item = PictureFactory.getFactory().create(o);
                item.setAlbumId(albumId);
                items.add(item);
            }

            response.setPoststarttime(jsonResponse.optString(POSTSTARTTIME_JSON_FIELD));
            response.setPosthash(jsonResponse.optString(POSTHASH_JSON_FIELD));
            response.setPictures(items);
        }
        if (!jsonObject.isNull(SHOW_JSON_FIELD)) {
            // Only a value of 1, or the string "1", which optInt parses, enables adding. A 0, a 2
            // or a missing key all give false.
            response.setCanAddPicture(jsonObject.optJSONObject(SHOW_JSON_FIELD).optInt(ADD_PICTURE_OPTION_JSON_FIELD) == 1);
        }

        return response;
    }

}
