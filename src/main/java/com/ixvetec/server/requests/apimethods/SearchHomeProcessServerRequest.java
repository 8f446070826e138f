/*
 * Builds the parameters for a general search from the caller's chosen content types, query and
 * sort options. The search type is fixed at "0". The same query text can be sent under up to three
 * keys. Running the search is left to the inherited SearchProcessServerRequest.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.server.requests.ServerRequestParams;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeProcessServerRequest extends SearchProcessServerRequest {

    private static final String PARAM_QUERY = "query";
    private static final String PARAM_TAG = "tag";
    private static final String PARAM_SEARCHUSER = "searchuser";
    private static final String KEY_TYPE_PARAM =            "type[]";
    private static final String KEY_SEARCH_TYPE_PARAM =     "search_type";
    private static final String KEY_SORTBY_PARAM =          "sortby";
    private static final String KEY_SEARCHDATE_PARAM =      "searchdate";
    private static final String KEY_BEFOREAFTER_PARAM =     "beforeafter";
    private static final String PARAM_ORDER =               "order";

    private static final String VALUE_SEARCH_TYPE_PARAM =   "0";

    /**
     * types must be non-null, and so must each of its elements, since the loop unboxes each one.
     * The result fills only the second slot of ServerRequestParams.
     */
    public static ServerRequestParams createSearchHomeRequestParams(List<Integer> types, String query, boolean keyword, boolean username, boolean tag, String sortby, String searchdate,
            String order, String beforeAfter) {

        List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();

        postParameters.add(new BasicNameValuePair(KEY_SEARCH_TYPE_PARAM, VALUE_SEARCH_TYPE_PARAM));
        // One "type[]" pair is added per entry, so types [1, 3] gives two pairs with the same key.
        for (int type : types) {
            postParameters.add(new BasicNameValuePair(KEY_TYPE_PARAM, "" + type));
        }
        // Each flag adds the query under its own key. With all three flags false, no query text is
        // sent at all.
        if (keyword)
            postParameters.add(new BasicNameValuePair(PARAM_QUERY, query));
        if (username)
            postParameters.add(new BasicNameValuePair(PARAM_SEARCHUSER, query));
        if (tag)
            postParameters.add(new BasicNameValuePair(PARAM_TAG, query));

        // These four pairs are always added, even when their values are null.
        postParameters.add(new BasicNameValuePair(KEY_SORTBY_PARAM, sortby));
        postParameters.add(new BasicNameValuePair(KEY_SEARCHDATE_PARAM, searchdate));
        postParameters.add(new BasicNameValuePair(KEY_BEFOREAFTER_PARAM, beforeAfter));
        postParameters.add(new BasicNameValuePair(PARAM_ORDER, order));

        return new ServerRequestParams(null, postParameters, null);
    }

}
