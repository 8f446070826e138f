/*
 * Reads the "response" object of a profile answer into a MemberResponse. The member info is built
 * inline from "prepared". The profile blocks become ProfileCategory objects, each holding its
 * ProfileField objects, and visitor messages go through VisitorMessageFactory.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.MemberInfo;
import com.ixvetec.model.beans.MemberResponse;
import com.ixvetec.model.beans.ProfileCategory;
import com.ixvetec.model.beans.ProfileField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds a profile answer (member_member): the member info ("prepared"), the about fields by
 * category ("profileblocks") and one page of visitor messages.
 */
public class MemberResponseFactory implements ModelFactory<MemberResponse> {

	private static MemberResponseFactory factory = new MemberResponseFactory();

	private static final String RESPONSE_JSON_FIELD = "response";

	public static MemberResponseFactory getFactory() {
		return factory;
	}

	public MemberResponse create(JSONObject jsonObject) {
		MemberResponse response = new MemberResponse();
		// The caller must pass a non-null answer. Without a "response" object, no setter is called
		// at all.
		JSONObject jsonResponse = jsonObject.optJSONObject(RESPONSE_JSON_FIELD);
		if (jsonResponse != null) {
			JSONObject prepared = jsonResponse.optJSONObject("prepared");
			// With no "prepared" object, the member info is left unset, while categories and
			// messages are still read.
			if (prepared != null) {
				MemberInfo info = new MemberInfo();
				info.setUserid(JsonUtil.optString(prepared, "userid"));
				info.setUsername(JsonUtil.optString(prepared, "username"));
				info.setUsertitle(JsonUtil.optString(prepared, "usertitle"));
				info.setAvatarurl(JsonUtil.optString(prepared, "avatarurl"));
				response.setMemberInfo(info);
			}
			List<ProfileCategory> categories = new ArrayList<ProfileCategory>();
			// optJSONArray takes an array, a keyed object of blocks or a lone block. Any item that
			// is not an object is dropped, and a missing value gives no categories.
			for (JSONObject block : JsonUtil.optJSONArray(jsonResponse.opt("profileblocks"))) {
				ProfileCategory category = new ProfileCategory();
				category.setTitle(JsonUtil.optString(block, "title"));
				List<ProfileField> fields = new ArrayList<ProfileField>();
				// The same leniency applies to each block's "fields". A block without fields still
				// adds a category, with an empty field list.
				for (JSONObject fieldJson : JsonUtil.optJSONArray(block.opt("fields"))) {
					ProfileField field = new ProfileField();
					field.setTitle(JsonUtil.optString(fieldJson, "title"));
					field.setValue(JsonUtil.optString(fieldJson, "value"));
					fields.add(field);
				}
				category.setFields(fields);
				categories.add(category);
			}
			// This list is set even when it is empty, so it is never null once "response" exists.
			response.setProfileCategories(categories);
			// The visitor messages list is empty rather than null when "visitormessages" is
			// missing.
			response.setVisitorMessages(JsonUtil.optModelObjectList(jsonResponse.opt("visitormessages"),
					VisitorMessageFactory.getFactory()));
		}
		return response;
	}
}
