package com.ixvetec.server.requests;

import com.ixvetec.client.httprequest.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one call: query (uri) parameters, POST body parameters, files to attach
 * (value = file path) and extra data that is not sent but read by the request classes. The lists
 * are kept as given, so a caller may still add to them.
 */
public class ServerRequestParams {

	private List<BasicNameValuePair> uriParameters;
	private List<BasicNameValuePair> postParameters;
	private List<BasicNameValuePair> attachParameters;
	private Map<String, Object> extraData;

	/**
	 * Attach parameters are not taken here. Anyone copying params must also call
	 * setAttachParameters.
	 */
	public ServerRequestParams(List<BasicNameValuePair> uriParameters, List<BasicNameValuePair> postParameters,
			Map<String, Object> extraData) {
		// The lists are stored, not copied. Later changes by the caller show up in the next call
		// made with them.
		this.uriParameters = uriParameters;
		this.postParameters = postParameters;
		this.extraData = extraData;
	}

	public List<BasicNameValuePair> getUriParameters() {
		return uriParameters;
	}


	public List<BasicNameValuePair> getPostParameters() {
		return postParameters;
	}


	public List<BasicNameValuePair> getAttachParameters() {
		return attachParameters;
	}

	public void setAttachParameters(List<BasicNameValuePair> attachParameters) {
		this.attachParameters = attachParameters;
	}

	public Map<String, Object> getExtraData() {
		return extraData;
	}

	public void setExtraData(Map<String, Object> extraData) {
		this.extraData = extraData;
	}

	/**
	 * Adds the entries to the extra data, keeping those already there.
	 */
	public void addExtraData(Map<String, Object> data) {
		// A null extra data map is replaced by a new HashMap on the first add.
		if (extraData == null) {
			extraData = new HashMap<String, Object>();
		}
		// A key already present gets the new value. A null data map throws NullPointerException.
		extraData.putAll(data);
	}
}
