/*
 * Builds an AlbumPictureResponse from a JSON reply. Inside the "response" object it reads three
 * optional blocks: picture ids, url and caption from "pictureinfo", neighbouring picture ids from
 * "pic_location", and comments from "picturecomment_commentarea". Each comment object is handed to
 * the shared CommentFactory. create uses only local variables, so the single instance from
 * getFactory can serve every call.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.AlbumPictureResponse;
import com.ixvetec.model.beans.Comment;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumPictureResponseFactory implements ModelFactory<AlbumPictureResponse> {

    /**
     * Created once when the class loads and handed out by getFactory. It has no instance fields,
     * so sharing it carries no state between calls.
     */
    private static AlbumPictureResponseFactory factory = new AlbumPictureResponseFactory();

    private static final String RESPONSE_JSON_FIELD = "response";
    private static final String PICTUREINFO_JSON_FIELD = "pictureinfo";
    private static final String PICTUREURL_JSON_FIELD = "pictureurl";
    private static final String NEXT_ATTACHMENTID_JSON_FIELD = "next_attachmentid";
    private static final String PREV_ATTACHMENTID_JSON_FIELD = "prev_attachmentid";
    private static final String ALBUMID_JSON_FIELD = "albumid";
    private static final String ATTACHMENTID_JSON_FIELD = "attachmentid";
    private static final String CAPTION_HTML_JSON_FIELD = "caption_html";
    private static final String PICTURECOMMENT_COMMENTAREA_JSON_FIELD = "picturecomment_commentarea";
    private static final String PICTURECOMMENTBITS_JSON_FIELD = "picturecommentbits";

    public static AlbumPictureResponseFactory getFactory() {
        return factory;
    }

    private static final String PICLOCATION_JSON_FIELD = "pic_location";

    public AlbumPictureResponse create(JSONObject jsonObject) {
        AlbumPictureResponse response = new AlbumPictureResponse();

        // isNull is true for both a missing key and a JSON null. In either case the response comes
        // back with no setter called.
        if (!jsonObject.isNull(RESPONSE_JSON_FIELD)) {
            JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);

            JSONObject pictureInfo = jsonResponse.optJSONObject(PICTUREINFO_JSON_FIELD);
            if (pictureInfo != null) {
                // optString turns a numeric id into text, so albumid 12 becomes "12". A missing
                // key gives an empty string, not null.
                response.setAlbumId(pictureInfo.optString(ALBUMID_JSON_FIELD));
                response.setPictureId(pictureInfo.optString(ATTACHMENTID_JSON_FIELD));
                response.setPictureUrl(pictureInfo.optString(PICTUREURL_JSON_FIELD));
                response.setCaption(pictureInfo.optString(CAPTION_HTML_JSON_FIELD));
            }

            JSONObject picLocation = jsonResponse.optJSONObject(PICLOCATION_JSON_FIELD);
            if (picLocation != null) {
                // optInt yields 0 when the key is missing or not numeric, so callers cannot tell
                // that case from an explicit 0.
                response.setNextPictureId(picLocation.optInt(NEXT_ATTACHMENTID_JSON_FIELD));
                response.setPrevPictureId(picLocation.optInt(PREV_ATTACHMENTID_JSON_FIELD));
            }

            JSONObject comment = jsonResponse.optJSONObject(PICTURECOMMENT_COMMENTAREA_JSON_FIELD);
            if (comment != null) {
                // The raw value, whether object or array, is passed unchanged to
                // JsonUtil.optJSONArray. Its result decides which objects are converted.
                Object commentbits = comment.opt(PICTURECOMMENTBITS_JSON_FIELD);
                // When the key is absent, setComments is never called, which differs from an empty
                // list being set.
                if (commentbits != null) {
                    ArrayList<Comment> comments = new ArrayList<Comment>();
                    for (JSONObject obj : JsonUtil.optJSONArray(commentbits)) {
                        comments.add(CommentFactory.getFactory().create(obj));
                    }
                    response.setComments(comments);
                }
            }
        }

        return response;
    }

}
