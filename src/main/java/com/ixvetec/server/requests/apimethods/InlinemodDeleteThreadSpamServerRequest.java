package com.ixvetec.server.requests.apimethods;

import com.ixvetec.server.requests.ServerRequest;
import com.ixvetec.server.requests.ServerRequestParams;
import com.ixvetec.server.requests.ServerRequestResponse;

/**
 * A client-side composite: it has no API method of its own and never reaches the server under its
 * own name.
 */
public class InlinemodDeleteThreadSpamServerRequest extends ServerRequest<Boolean> {

	public InlinemodDeleteThreadSpamServerRequest() {
		// Dummy value. This request itself is never sent to the server
		super("", HTTPMethod.POST);
	}

	@Override
	protected boolean isSuccessErrorCode(String errorCode) {
		//Dummy function, doesn't do anything
		return false;
	}

	/**
	 * This server request is a helper that chains two requests to be able to
	 * delete the thread marking one of the posts as spam.
	 */
	@Override
	public ServerRequestResponse<Boolean> execute(
			ServerRequestParams genericServerRequestParams) throws Exception {
		InlinemodSpamThreadServerRequest spamThreadServerRequest = new InlinemodSpamThreadServerRequest();
		ServerRequestResponse<Boolean> initResponse = spamThreadServerRequest.execute(genericServerRequestParams);
		ServerRequestResponse<Boolean> response;
		Boolean value = initResponse.getContent(); 
		// The delete runs only when the spam step returns a true content; a null or false result,
		// or an error, is passed back as it is.
		if (value != null && value.booleanValue()) {
			InlinemodDoDeleteSpamServerRequest deleteSpamServerRequest = new InlinemodDoDeleteSpamServerRequest();
			// The delete step reuses the caller's extra data and sets the target type to "thread".
			ServerRequestParams params = InlinemodDoDeleteSpamServerRequest.createServerRequestParams(
																			genericServerRequestParams.getExtraData(),
																			"thread");
			response = deleteSpamServerRequest.execute(params);			
		} else {
			response = initResponse;
		}
		
		return response;
	}
	
	

}
