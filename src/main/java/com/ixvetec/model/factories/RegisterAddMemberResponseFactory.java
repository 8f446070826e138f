package com.ixvetec.model.factories;

import com.ixvetec.model.beans.RegisterAddMemberResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a registration answer (register_addmember), keeping the server's outcome code.
 */
public class RegisterAddMemberResponseFactory implements ModelFactory<RegisterAddMemberResponse> {

	private static RegisterAddMemberResponseFactory factory = new RegisterAddMemberResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static RegisterAddMemberResponseFactory getFactory() {
		return factory;
	}

	/**
	 * jsonObject must not be null, or optJSONObject throws. With no response object the status
	 * stays unset.
	 */
	public RegisterAddMemberResponse create(JSONObject jsonObject) {
		RegisterAddMemberResponse response = new RegisterAddMemberResponse();
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			// The code is the first item of errormessage, an array or a lone string.
			Object message = jsonResponse.opt("errormessage");
			if (message instanceof JSONArray) {
				message = ((JSONArray) message).opt(0);
			}
			// A missing errormessage or a non-string first item gives a null status. An empty
			// string is kept as "", unlike ServerRequest.readErrorCode, which turns it into null.
			response.setStatus(message instanceof String ? (String) message : null);
		}
		return response;
	}
}
