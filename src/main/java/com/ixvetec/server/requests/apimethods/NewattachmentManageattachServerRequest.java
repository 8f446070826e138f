/*
 * Builds multipart POST parameters for "newattachment_manageattach", which uploads files tied to a
 * post, album, blog entry or article. The overloaded factories differ in which content type they
 * send and which "values[...]" field names the target. File paths go in a separate attachment list
 * under "attachment[]", set through setAttachParameters apart from the ordinary post fields.
 * addParamsForPostAsExtraInfo stores post targets in a map on a ServerRequestParams, which the
 * map-based factory and hasAttachments read by the same keys, so those three methods must agree on
 * key names. parseOutput does not read the response body.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;
import com.ixvetec.server.requests.UploadServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewattachmentManageattachServerRequest extends UploadServerRequest<Boolean> {

    private static final String API_METHOD = "newattachment_manageattach";
    private static final String PARAM_CONTENTTYPEID = "contenttypeid";
    private static final String PARAM_CONTENTTYPEID_ALBUM_VALUE = "8";
    private static final String PARAM_CONTENTTYPEID_ARTICLE_VALUE = "18";
    private static final String PARAM_CONTENTTYPEID_POST_VALUE = "1";
    private static final String PARAM_UPLOAD = "upload";
    private static final String PARAM_UPLOAD_VALUE = "Upload";
    private static final String PARAM_ALBUMID = "values[albumid]";
    private static final String PARAM_ARTICLEID = "values[f]";
    private static final String PARAM_POSTSTARTTIME = "poststarttime";
    private static final String PARAM_POSTHASH = "posthash";
    /**
     * This is the form field name for each uploaded file and also the key of the file list inside
     * extra-data maps.
     */
    private static final String PARAM_ATTACHMENT = "attachment[]";
    /**
     * Extra-data keys starting with this prefix are copied as post fields by the map-based
     * factory.
     */
    private static final String PARAM_VALUES_PREFIX = "values[";
    private static final String PARAM_EDITPOST = "values[editpost]";
    private static final String PARAM_EDITPOST_TRUE_VALUE = "1";
    private static final String PARAM_FORUMID = "values[forumid]";
    private static final String PARAM_THREADID = "values[threadid]";
    private static final String PARAM_POSTID = "values[postid]";

    public NewattachmentManageattachServerRequest() {
        super(API_METHOD, HTTPMethod.POST_WITH_FILES);
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        // The call succeeds only when the server returns no error code.
        return errorCode == null;
    }

    @Override
    protected ServerRequestResponse<Boolean> parseOutput(JSONObject jsonObject, IHTTPRequest response) throws JSONException {
        // The body is ignored: the result carries neither a value nor an error, so the Boolean
        // payload is null even on success.
        return new ServerRequestResponse<Boolean>(null, null);
    }

    /**
     * poststarttime and posthash are added even when null or empty, unlike in the other factories.
     * "upload" is sent only when upload is true, and no attachment list is set here.
     */
    public static ServerRequestParams createServerRequestParams(String contenttypeid, boolean upload, String poststarttime, String posthash) {

        final List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
        postParameters.add(new BasicNameValuePair(PARAM_CONTENTTYPEID, contenttypeid));
        if(upload){
            postParameters.add(new BasicNameValuePair(PARAM_UPLOAD, PARAM_UPLOAD_VALUE));
        }
        postParameters.add(new BasicNameValuePair(PARAM_POSTSTARTTIME, poststarttime));
        postParameters.add(new BasicNameValuePair(PARAM_POSTHASH, posthash));
        
        return new ServerRequestParams(null, postParameters, null);
    }
    
    public static ServerRequestParams createServerRequestParams(int albumid, String filepath, String poststarttime, String posthash) {

        final List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
        postParameters.add(new BasicNameValuePair(PARAM_CONTENTTYPEID, PARAM_CONTENTTYPEID_ALBUM_VALUE));
        postParameters.add(new BasicNameValuePair(PARAM_UPLOAD, PARAM_UPLOAD_VALUE));
        postParameters.add(new BasicNameValuePair(PARAM_ALBUMID, Integer.toString(albumid)));
        // The post start time is sent only together with a non-empty hash; a null or empty
        // posthash drops both fields.
        if(posthash != null && posthash.length() > 0){
            postParameters.add(new BasicNameValuePair(PARAM_POSTSTARTTIME, poststarttime));
            postParameters.add(new BasicNameValuePair(PARAM_POSTHASH, posthash));
        }
        ServerRequestParams serverRequestParams = new ServerRequestParams(null, postParameters, null);
        final List<BasicNameValuePair> attachParameters = new ArrayList<BasicNameValuePair>();
        // Exactly one file path is sent, under "attachment[]".
        attachParameters.add(new BasicNameValuePair(PARAM_ATTACHMENT, filepath));
        serverRequestParams.setAttachParameters(attachParameters);
        return serverRequestParams;
    }

    /**
     * The content type comes from the caller. attachments must be non-null, and each path becomes
     * its own "attachment[]" entry, so two paths give two entries with the same name.
     */
    public static ServerRequestParams createBlogServerRequestParams(String contenttypeid,  
    		List<String> attachments, String poststarttime, String posthash) {

        final List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
        postParameters.add(new BasicNameValuePair(PARAM_CONTENTTYPEID, contenttypeid));
        postParameters.add(new BasicNameValuePair(PARAM_UPLOAD, PARAM_UPLOAD_VALUE));
        if(posthash != null && posthash.length() > 0){
            postParameters.add(new BasicNameValuePair(PARAM_POSTSTARTTIME, poststarttime));
            postParameters.add(new BasicNameValuePair(PARAM_POSTHASH, posthash));
        }
        
        ServerRequestParams serverRequestParams = new ServerRequestParams(null, postParameters, null);
        
        final List<BasicNameValuePair> attachParameters = new ArrayList<BasicNameValuePair>();
        for(String attachment : attachments) attachParameters.add(new BasicNameValuePair(PARAM_ATTACHMENT, attachment));
        serverRequestParams.setAttachParameters(attachParameters);
        return serverRequestParams;
    }

    public static ServerRequestParams createArticleServerRequestParams(String articleid,  
    		List<String> attachments, String poststarttime, String posthash) {

        final List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
        postParameters.add(new BasicNameValuePair(PARAM_CONTENTTYPEID, PARAM_CONTENTTYPEID_ARTICLE_VALUE));
        postParameters.add(new BasicNameValuePair(PARAM_UPLOAD, PARAM_UPLOAD_VALUE));
        // The article id travels under "values[f]".
        postParameters.add(new BasicNameValuePair(PARAM_ARTICLEID, articleid));
        if(posthash != null && posthash.length() > 0){
            postParameters.add(new BasicNameValuePair(PARAM_POSTSTARTTIME, poststarttime));
            postParameters.add(new BasicNameValuePair(PARAM_POSTHASH, posthash));
        }
        ServerRequestParams serverRequestParams = new ServerRequestParams(null, postParameters, null);
        final List<BasicNameValuePair> attachParameters = new ArrayList<BasicNameValuePair>();
        // attachments must be non-null here too; an empty list sends the upload fields with no
        // files.
        for(String attachment : attachments) attachParameters.add(new BasicNameValuePair(PARAM_ATTACHMENT, attachment));
        serverRequestParams.setAttachParameters(attachParameters);
        return serverRequestParams;
    }

    /**
     * The values must have the types the casts expect: "contenttypeid" must map to a String, and
     * "attachment[]", if present, to a List<String>.
     */
    public static ServerRequestParams createServerRequestParams(Map<String, Object> extraData, String poststarttime, String posthash) {
        boolean hasFiles = false;
        List<BasicNameValuePair> attachParameters = null;
        List<String> files = (List<String>) extraData.get(PARAM_ATTACHMENT);
        // "upload" is requested only when at least one file exists; with no files,
        // attachParameters stays null.
        if (files != null && !files.isEmpty()) {
            attachParameters = new ArrayList<BasicNameValuePair>();
            hasFiles = true;
            for (String fileName : files) {
                attachParameters.add(new BasicNameValuePair(PARAM_ATTACHMENT, fileName));
            }
        }
        ServerRequestParams serverRequestParams = createServerRequestParams((String) extraData.get(PARAM_CONTENTTYPEID), hasFiles, poststarttime, posthash);
        // New fields are appended to the list getPostParameters returns, after contenttypeid,
        // upload, poststarttime and posthash. For example, a map from addParamsForPostAsExtraInfo
        // with forumId "5", editPost true and no attachments yields contenttypeid, poststarttime,
        // posthash, values[forumid]=5 and values[editpost]=1, with no upload flag. HashMap
        // iteration leaves the order of the values[...] fields unspecified.
        List<BasicNameValuePair> postParameters = serverRequestParams.getPostParameters();
        for (String key : extraData.keySet()) {
            if (key.startsWith(PARAM_VALUES_PREFIX)) {
                postParameters.add(new BasicNameValuePair(key, (String) extraData.get(key)));
            }
        }
        serverRequestParams.setAttachParameters(attachParameters);
        return serverRequestParams;
    }
    
    /**
     * Records the target of a post upload as extra data, using the keys the map-based factory
     * reads. Null ids and a null attachment list are left out of the map, and values[editpost] is
     * set to "1" only when editPost is true.
     */
    public static void addParamsForPostAsExtraInfo(ServerRequestParams srParams, String forumId, String threadId, String postId, boolean editPost, List<String> attachments){
        Map<String, Object> extraInfo = new HashMap<String, Object>();
        extraInfo.put(PARAM_CONTENTTYPEID, PARAM_CONTENTTYPEID_POST_VALUE);
        if (forumId != null) {
            extraInfo.put(PARAM_FORUMID, forumId);
        }
        if (threadId != null) {
            extraInfo.put(PARAM_THREADID, threadId);
        }
        if (postId != null) {
            extraInfo.put(PARAM_POSTID, postId);
        }
        if(editPost){
            extraInfo.put(PARAM_EDITPOST, PARAM_EDITPOST_TRUE_VALUE);
        }
        if (attachments != null) {
            extraInfo.put(PARAM_ATTACHMENT, attachments);
        }
        srParams.addExtraData(extraInfo);
    }

    /**
     * Uses the same test as the map-based factory: true only for a non-null, non-empty list under
     * "attachment[]".
     */
    public static boolean hasAttachments(Map<String, Object> extraData) {
        boolean hasFiles = false;
        List<String> files = (List<String>) extraData.get(PARAM_ATTACHMENT);
        if (files != null && !files.isEmpty()) {
            hasFiles = true;
        }
        return hasFiles;
    }

}
