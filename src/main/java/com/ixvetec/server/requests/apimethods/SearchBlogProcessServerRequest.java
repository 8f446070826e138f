/*
 * Builds the search parameters for a blog search, where only the query text varies. Search type,
 * content type, sort field and order are fixed constants. Running the search is left to the
 * inherited SearchProcessServerRequest.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.BasicNameValuePair;
import com.ixvetec.server.requests.ServerRequestParams;

import java.util.ArrayList;
import java.util.List;

public class SearchBlogProcessServerRequest extends SearchProcessServerRequest {

    private static final String KEY_SORTBY_PARAM =      "sortby";
    private static final String KEY_QUERY_PARAM =       "query";
    private static final String KEY_ORDER_PARAM =       "order";
    private static final String KEY_SEARCH_TYPE_PARAM =  "search_type";
    private static final String KEY_TYPE_PARAM =        "type[]";
    private static final String VALUE_SORTBY_PARAM =     "dateline";
    private static final String VALUE_ORDER_PARAM =      "descending";
    private static final String VALUE_SEARCH_TYPE_PARAM= "0";
    private static final String VALUE_TYPE_PARAM =      "15";

    /**
     * The query is passed through unchanged and may be null. The returned parameters fill only the
     * second slot of ServerRequestParams.
     */
    public static ServerRequestParams createRequestParams(String searchQuery) {

        List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();

        // The fixed pairs are added first and the query last. Results are sorted by dateline in
        // descending order.
        postParameters.add(new BasicNameValuePair(KEY_SEARCH_TYPE_PARAM,VALUE_SEARCH_TYPE_PARAM));
        postParameters.add(new BasicNameValuePair(KEY_TYPE_PARAM,VALUE_TYPE_PARAM));
        postParameters.add(new BasicNameValuePair(KEY_SORTBY_PARAM,VALUE_SORTBY_PARAM));
        postParameters.add(new BasicNameValuePair(KEY_ORDER_PARAM,VALUE_ORDER_PARAM));
        postParameters.add(new BasicNameValuePair(KEY_QUERY_PARAM,searchQuery));

        return new ServerRequestParams(null, postParameters, null);
    }

}
