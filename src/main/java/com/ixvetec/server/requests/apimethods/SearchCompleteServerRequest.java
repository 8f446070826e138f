/*
 * Runs a search as one pageable request made of two steps. A process request returns a search id,
 * then a show-results request fetches the current page for that id. The process response is cached
 * on the instance, so later pages reuse the same id. setSearchApiMethods must be called before
 * execute, or the step fields are null.
 */
package com.ixvetec.server.requests.apimethods;

import com.ixvetec.client.httprequest.IHTTPRequest;
import com.ixvetec.error.AppError;
import com.ixvetec.server.requests.IServerRequest;
import com.ixvetec.server.requests.PaginableServerRequest;
import com.ixvetec.server.requests.PaginableServerResponse;
import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompleteServerRequest<T> extends PaginableServerRequest<T> {
    private SearchProcessServerRequest searchProcessServerRequest;
    private SearchShowResultsServerRequest<T> searchShowResultsServerRequest;

    /**
     * Null until the first execute. Once set, this class never clears it, so an error cached on
     * the first run is returned again for every later page.
     */
    private ServerRequestResponse<String> searchProcessResponse;
    protected String searchId;
    /**
     * Starts at 1 and changes only in asyncExecuteForPage. A direct execute call uses whatever
     * page was last stored.
     */
    private int currentPage = 1;

    public SearchCompleteServerRequest() {
        // Null is passed as the method name; the real server calls are made through the two step
        // requests in execute.
        super(null, ServerRequest.HTTPMethod.POST);
    }

    public void setSearchApiMethods(SearchProcessServerRequest searchProcessServerRequest , SearchShowResultsServerRequest<T> searchShowResultsServerRequest ) {
        this.searchProcessServerRequest = searchProcessServerRequest;
        this.searchShowResultsServerRequest = searchShowResultsServerRequest;
    }

    @Override
    protected boolean isSuccessErrorCode(String errorCode) {
        return true; // errors are evaluated in the steps
    }

    @Override
    protected ServerRequestResponse<PaginableServerResponse<T>> parseOutput(JSONObject data, IHTTPRequest request) throws JSONException {
        return null; // parsing is done in the steps
    }

    @Override
    public void asyncExecuteForPage(int pageNumber, IServerRequest.ServerRequestListener<PaginableServerResponse<T>> serverRequestListener) {
        // Stored before delegating, so that execute builds show-results parameters for this page.
        this.currentPage = pageNumber;
        super.asyncExecuteForPage(pageNumber, serverRequestListener);
    }

    @Override
    public ServerRequestResponse<PaginableServerResponse<T>> execute(ServerRequestParams serverRequestParams) throws Exception {
        ServerRequestResponse<PaginableServerResponse<T>> serverRequestResponse;

        // the search itself runs only once; later pages reuse its search id
        if (this.searchProcessResponse == null) {
            // The process step gets the parameters held by the superclass. The serverRequestParams
            // argument is not read by this method.
            this.searchProcessResponse = this.searchProcessServerRequest.execute(super.getServerRequestParams());
        }
        AppError searchProcessError = this.searchProcessResponse.getError();
        if (searchProcessError == null) {
            this.searchId = this.searchProcessResponse.getContent();
            // For example, page 3 with search id S requests the results for S at page 3.
            ServerRequestParams searchShowResultsParams = SearchShowResultsServerRequest.createSearchShowResultsParams(this.searchId , this.currentPage);
            serverRequestResponse = this.searchShowResultsServerRequest.execute(searchShowResultsParams);
        } else {
            // A failed process step is returned with null content and its error, and no
            // show-results call is made.
            serverRequestResponse = new ServerRequestResponse<PaginableServerResponse<T>>(null, searchProcessError);
        }

        return serverRequestResponse;
    }
}
