/*
 * Converts one JSON object into a BasicContentItem. Only keys that are present and non-null are
 * copied; everything else keeps the item's starting values, except the new flag, which is always
 * set. The id comes from the first present key among id, nodeid and blogid. The time comes from
 * lastposttime or else publishtime. The type string is mapped to an integer code. A null input
 * gives null, and the shared instance from getFactory keeps no per-call state.
 */
package com.ixvetec.model.factories;

import com.ixvetec.model.beans.BasicContentItem;

import org.json.JSONObject;

public class BasicContentItemFactory implements ModelFactory<BasicContentItem> {

    private static BasicContentItemFactory factory = new BasicContentItemFactory();

    private static final String AVATARURL_JSON_FIELD = "avatarurl";
    private static final String ID_JSON_FIELD = "id";
    private static final String NODEID_JSON_FIELD = "nodeid";
    private static final String BLOGID_JSON_FIELD = "blogid";
    private static final String LASTPOSTTIME_JSON_FIELD = "lastposttime";
    private static final String PUBLISHTIME_JSON_FIELD = "publishtime";
    private static final String REPLYCOUNT_JSON_FIELD = "replycount";
    private static final String TITLE_JSON_FIELD = "title";
    private static final String TYPE_JSON_FIELD = "type";
    private static final String TYPE_THREAD_VALUE = "thread";
    private static final String TYPE_BLOG_VALUE = "blog";
    private static final String TYPE_ARTICLE_VALUE = "article";
    private static final String USERID_JSON_FIELD = "userid";
    private static final String USERNAME_JSON_FIELD = "username";
    private static final String VIEWCOUNT_JSON_FIELD = "viewcount";
    private static final String ISNEW_JSON_FIELD = "isnew";

    public static BasicContentItemFactory getFactory() {
        return factory;
    }

    public BasicContentItem create(JSONObject jsonObject) {
        BasicContentItem item = null;

        if (jsonObject != null) {
            item = new BasicContentItem();

            if (!jsonObject.isNull(AVATARURL_JSON_FIELD)) {
                item.setAvatarurl(jsonObject.optString(AVATARURL_JSON_FIELD));
            }
            // For example, {"nodeid":"7","blogid":"9"} sets the id to "7". With none of the three
            // keys present, setId is not called.
            if (!jsonObject.isNull(ID_JSON_FIELD)) {
                item.setId(jsonObject.optString(ID_JSON_FIELD));
            } else if (!jsonObject.isNull(NODEID_JSON_FIELD)) {
                item.setId(jsonObject.optString(NODEID_JSON_FIELD));
            } else if (!jsonObject.isNull(BLOGID_JSON_FIELD)) {
                item.setId(jsonObject.optString(BLOGID_JSON_FIELD));
            }
            // lastposttime wins whenever present. publishtime is used only when lastposttime is
            // missing or JSON null, and either value is passed as a long to JsonUtil.optDate.
            if (!jsonObject.isNull(LASTPOSTTIME_JSON_FIELD)) {
                item.setTime(JsonUtil.optDate(jsonObject.optLong(LASTPOSTTIME_JSON_FIELD)));
            } else if (!jsonObject.isNull(PUBLISHTIME_JSON_FIELD)) {
                item.setTime(JsonUtil.optDate(jsonObject.optLong(PUBLISHTIME_JSON_FIELD)));
            }
            if (!jsonObject.isNull(REPLYCOUNT_JSON_FIELD)) {
                item.setReplycount(jsonObject.optInt(REPLYCOUNT_JSON_FIELD));
            }
            if (!jsonObject.isNull(TITLE_JSON_FIELD)) {
                item.setTitle(jsonObject.optString(TITLE_JSON_FIELD));
            }
            // Matching is exact and case-sensitive. A value such as "poll" or "Thread" matches
            // none of the three, so setType is not called.
            if (!jsonObject.isNull(TYPE_JSON_FIELD)) {
                String typeValue = jsonObject.optString(TYPE_JSON_FIELD);
                // type codes: 1 = thread, 2 = blog, 3 = article
                if (TYPE_THREAD_VALUE.equals(typeValue)) {
                    item.setType(1);
                } else if (TYPE_BLOG_VALUE.equals(typeValue)) {
                    item.setType(2);
                } else if (TYPE_ARTICLE_VALUE.equals(typeValue)) {
                    item.setType(3);
                }
            }
            if (!jsonObject.isNull(USERID_JSON_FIELD)) {
                item.setUserid(jsonObject.optString(USERID_JSON_FIELD));
            }
            if (!jsonObject.isNull(USERNAME_JSON_FIELD)) {
                item.setUsername(jsonObject.optString(USERNAME_JSON_FIELD));
            }
            if (!jsonObject.isNull(VIEWCOUNT_JSON_FIELD)) {
                item.setViewcount(jsonObject.optInt(VIEWCOUNT_JSON_FIELD));
            }
            // Called on every item, even when "isnew" is missing, so the flag is always
            // overwritten by JsonUtil.optBoolean's result.
            item.setNew(JsonUtil.optBoolean(jsonObject, ISNEW_JSON_FIELD));
        }

        return item;
    }

}
