// Stand-in for the forum's mobile API server (the real server cannot be had here).
package forumapi;

import forumapi.ForumApiServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API methods of the stand-in, each worked out on an in-memory copy of the data file.
 * {@link #call} takes one request and answers the whole JSON object the forum would send.
 */
public class ForumApi {
	/** The methods a guest may not call. */
	static final List<String> LOGGED_ONLY = List.of("newreply_newreply", "newthread_newthread", "editpost_editpost",
			"blog.post_postcomment", "blog.post_updateblog", "newattachment_manageattach", "private_insertpm",
			"subscription_removesubscription", "misc_dismissnotice", "subscription_viewsubscription", "inlinemod_spamthread",
			"inlinemod_dodeletespam", "content_postcomment");
	static final int THREADS_PER_PAGE = 5, POSTS_PER_PAGE = 5, ITEMS_PER_PAGE = 10;
	/** Small, so the seed album of three pictures spans two pages. */
	static final int PICTURES_PER_PAGE = 2;

	/** A client's access token and the user logged in with it (0: nobody). */
	static class Session {
		String client, token;
		int userid;
	}

	/**
	 * The constructor reads this once from the data file. Every change the methods below make
	 * lives only here and in the maps after it, and nothing is written back, so a new ForumApi
	 * starts again from the file. A real forum server keeps its posts, users and uploads in
	 * storage across restarts.
	 */
	final JSONObject data;
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, JSONArray> pending = new HashMap<>(); // uploads by posthash
	private final List<JSONArray> searches = new ArrayList<>();
	private final Map<Integer, java.util.Set<String>> read = new HashMap<>(); // items each user has opened
	private int nextId = 1000;

	public ForumApi(String dataFile) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
	}

	/** Answers one /api.php request. */
	public synchronized JSONObject call(Req r) throws JSONException {
		String m = r.get("api_m", "");
		Session s = sessions.get(r.get("api_s", ""));
		if (s == null && !m.equals("api_init")) {
			// an unknown token still works, anonymously, like a guest on the site
			s = new Session();
			s.token = r.get("api_s", token());
			s.client = r.get("api_c", "0");
			sessions.put(s.token, s);
		}
		JSONObject me = s == null ? null : byId("users", "userid", s.userid);
		if (me == null && LOGGED_ONLY.contains(m)) {
			return status("nopermission_loggedout");
		}
		switch (m) {
		case "api_init": return apiInit(r);
		case "login_login": return login(r, s);
		case "login_logout": s.userid = 0; return status("cookieclear");
		case "newreply_newreply": return hash(byId("threads", "threadid", r.num("threadid", 0)), "thread");
		case "newthread_newthread": return hash(byId("forums", "forumid", r.num("forumid", 0)), "forum");
		case "editpost_editpost": return editPost(r, me);
		case "blog.post_postcomment": return blogComment(r, me);
		case "blog.post_updateblog": return updateBlog(r, me);
		case "newattachment_manageattach": return manageAttach(r, me);
		case "private_insertpm": return insertPm(r, me);
		case "register_addmember": return register(r, s);
		case "subscription_removesubscription": return removeSubscription(r, me);
		case "forum_home": return forumHome(r, me);
		case "misc_dismissnotice": return dismissNotice(r, me);
		case "api_getnewtop": return newTop(r, me);
		case "subscription_viewsubscription": return viewSubscription(r, me);
		case "member_member": return member(r, me);
		case "search_process": return searchProcess(r, me);
		case "search_showresults": return searchResults(r, me);
		case "forumdisplay_forumdisplay": return forumDisplay(r, me);
		case "showthread_showthread": return showThread(r, me);
		case "inlinemod_spamthread": return spam(r, me, false);
		case "inlinemod_dodeletespam": return spam(r, me, true);
		case "blog_entry": return blog(r, me, true);
		case "blog_comments": return blog(r, me, false);
		case "content_view": return contentView(r, me);
		case "content_postcomment": return articleComment(r, me);
		case "album_album": return album(r, me);
		case "album_picture": return picture(r);
		default: return status("invalid_api_method", m);
		}
	}

	// ---- methods

	private JSONObject apiInit(Req r) throws JSONException {
		Session s = sessions.get(r.get("api_s", ""));
		if (s == null) {
			s = new Session();
			s.client = r.get("api_c", String.valueOf(sessions.size() + 1));
			s.token = token();
			sessions.put(s.token, s);
		}
		JSONObject answer = obj("apiaccesstoken", s.token, "apiclientid", s.client, "apiversion", 6, "bbtitle",
				data.getString("title"), "bburl", r.base, "features", data.getJSONObject("features"));
		JSONObject u = byId("users", "userid", s.userid);
		if (u != null) {
			answer.put("userinfo", obj("userid", s.userid, "username", u.getString("username")));
		}
		return answer;
	}

	private JSONObject login(Req r, Session s) throws JSONException {
		JSONObject u = byName(r.get("vb_login_username", ""));
		if (u == null || !u.getString("password").equalsIgnoreCase(r.get("vb_login_md5password_utf", ""))) {
			return status("badlogin_strikes", r.base + "/login.php?do=lostpw", "1");
		}
		s.userid = u.getInt("userid");
		JSONObject answer = status("redirect_login", u.getString("username"));
		answer.put("session", obj("userid", s.userid, "dbsessionhash", s.token));
		return answer;
	}

	/** newreply / newthread: the post hash for a form on an existing thread or forum. */
	private JSONObject hash(JSONObject target, String what) throws JSONException {
		if (target == null) {
			return status("invalidid", what);
		}
		JSONObject answer = hashAnswer();
		if (target.has("prefixes")) {
			answer.getJSONObject("response").put("prefix_options", prefixOptions(target.getJSONArray("prefixes")));
		}
		return answer;
	}

	/** A forum's thread prefixes as the forum sends them: labelled groups, else a flat list, and one option alone. */
	private static Object prefixOptions(JSONArray prefixes) throws JSONException {
		Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
		JSONArray flat = new JSONArray();
		for (JSONObject p : list(prefixes)) {
			JSONObject o = obj("optionvalue", p.getString("id"), "optiontitle", p.getString("title"));
			flat.put(o);
			if (p.has("group")) {
				groups.computeIfAbsent(p.getString("group"), k -> new JSONArray()).put(o);
			}
		}
		JSONArray labelled = new JSONArray();
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			labelled.put(obj("optgroup_label", g.getKey(), "optgroup_options", g.getValue()));
		}
		return !groups.isEmpty() ? labelled : flat.length() == 1 ? flat.get(0) : flat;
	}

	private JSONObject hashAnswer() throws JSONException {
		JSONObject answer = ok(obj("posthash", token(), "poststarttime", now()));
		answer.put("show", obj("tag_option", feature("taggingenabled") ? 1 : 0));
		// the site's limits come only in vboptions, as the forum sends them
		answer.put("vboptions", data.getJSONObject("vboptions"));
		return answer;
	}

	private JSONObject editPost(Req r, JSONObject me) throws JSONException {
		JSONObject post = post(r.num("postid", 0));
		if (post == null) {
			return status("invalidid", "post");
		}
		if (post.getInt("userid") != me.getInt("userid") && !me.optBoolean("moderator")) {
			return status("nopermission_loggedin");
		}
		JSONObject answer = hashAnswer();
		answer.getJSONObject("response").put("message", post.getString("message"));
		return answer;
	}

	private JSONObject blogComment(Req r, JSONObject me) throws JSONException {
		JSONObject blog = byId("blogs", "blogid", r.num("blogid", 0));
		if (blog == null || !blog.optBoolean("moderatecomments")) {
			return comment(me, blog, "blog", r.get("message", ""), "blogtextid", "redirect_blog_commentthanks");
		}
		// a blog that moderates comments holds each one back from its comments until approved
		JSONArray shown = blog.getJSONArray("comments");
		int before = shown.length();
		JSONObject answer = comment(me, blog, "blog", r.get("message", ""), "blogtextid", "redirect_blog_commentthanks_moderate");
		if (shown.length() > before) {
			blog.append("heldcomments", shown.remove(before));
		}
		return answer;
	}

	/** Appends a comment by the logged user to an item's comments. */
	private JSONObject comment(JSONObject me, JSONObject item, String what, String message, String idKey, String code)
			throws JSONException {
		if (item == null) {
			return status("invalidid", what);
		}
		if (message.trim().length() < 3) {
			return status("tooshort", "3");
		}
		item.getJSONArray("comments").put(obj(idKey, ++nextId, "userid", me.getInt("userid"), "dateline", now(),
				"message", message));
		return code == null ? ok(obj(idKey, nextId)) : status(code, String.valueOf(nextId));
	}

	private JSONObject updateBlog(Req r, JSONObject me) throws JSONException {
		String title = r.get("title", "").trim(), message = r.get("message", "").trim();
		if (title.isEmpty() || message.isEmpty()) {
			return status("nosubject");
		}
		JSONObject blog;
		String code;
		if (r.has("blogid")) {
			blog = byId("blogs", "blogid", r.num("blogid", 0));
			if (blog == null) {
				return status("invalidid", "blog");
			}
			if (blog.getInt("userid") != me.getInt("userid") && !me.optBoolean("moderator")) {
				return status("nopermission_loggedin");
			}
			code = "redirect_blog_editthanks";
		} else {
			blog = obj("blogid", ++nextId, "userid", me.getInt("userid"), "dateline", now(), "views", 0, "comments",
					new JSONArray());
			data.getJSONArray("blogs").put(blog);
			code = "redirect_blog_entrythanks";
		}
		blog.put("title", title).put("message", message);
		if (r.has("status")) {
			blog.put("draft", "draft".equals(r.get("status")));
		}
		if ("publish_on".equals(r.get("status"))) {
			// the form's date, month from 1, taken as UTC
			blog.put("dateline", java.time.LocalDateTime.of(r.num("publish[year]", 0), r.num("publish[month]", 0), r.num("publish[day]", 0),
					r.num("publish[hour]", 0), r.num("publish[minute]", 0)).toEpochSecond(java.time.ZoneOffset.UTC));
		}
		if (r.has("allowcomments")) {
			blog.put("allowcomments", !"0".equals(r.get("allowcomments")));
		}
		if (r.has("posthash") && pending.containsKey(r.get("posthash"))) {
			blog.put("attachments", pending.remove(r.get("posthash")));
		}
		return status(code, blog.getString("blogid"));
	}

	/** Uploads: album pictures go straight into the album, post and article files onto their item, others wait on the post hash. */
	private JSONObject manageAttach(Req r, JSONObject me) throws JSONException {
		if (r.files.isEmpty()) {
			return status("upload_file_failed");
		}
		JSONObject album = byId("albums", "albumid", r.num("values[albumid]", 0));
		JSONObject post = post(r.num("values[postid]", 0));
		JSONObject article = byId("articles", "nodeid", r.num("values[f]", 0));
		JSONArray into;
		if (album != null) {
			if (album.getInt("userid") != me.getInt("userid")) {
				return status("nopermission_loggedin");
			}
			into = album.getJSONArray("pictures");
		} else if (post != null || article != null) {
			JSONObject owner = post != null ? post : article;
			if (!owner.has("attachments")) {
				owner.put("attachments", new JSONArray());
			}
			into = owner.getJSONArray("attachments");
		} else {
			String key = r.get("posthash", "");
			into = pending.computeIfAbsent(key, k -> new JSONArray());
		}
		JSONArray added = new JSONArray();
		for (String[] f : r.files) {
			// Only the name and size given for each file are kept, with a colour made from the
			// name's hash; no file contents are stored, unlike the real server, which keeps the
			// uploaded file.
			JSONObject a = obj("attachmentid", ++nextId, "filename", f[1], "filesize", Integer.parseInt(f[2]), "caption",
					f[1], "dateline", now(), "userid", me.getInt("userid"), "colour",
					String.format("%06x", (f[1].hashCode() & 0xffffff)), "comments", new JSONArray());
			into.put(a);
			added.put(obj("attachmentid", a.getInt("attachmentid"), "filename", f[1], "filesize", a.getInt("filesize")));
		}
		return ok(obj("attachments", added));
	}

	private JSONObject insertPm(Req r, JSONObject me) throws JSONException {
		JSONArray to = new JSONArray();
		for (String name : r.get("recipients", "").split("[;,]")) {
			if (name.trim().isEmpty()) {
				continue;
			}
			JSONObject u = byName(name.trim());
			if (u == null) {
				// the forum shows a bad recipient in the post preview, not as the status code
				JSONObject error = obj("errormessage", new JSONArray().put("pmrecipientsnotfound").put(name.trim()));
				return ok(obj("HTML", obj("postpreview", obj("errorlist", new JSONArray().put(error)))));
			}
			to.put(u.getInt("userid"));
		}
		if (to.length() == 0) {
			return status("pmnorecipients");
		}
		data.getJSONArray("pms").put(obj("pmid", ++nextId, "from", me.getInt("userid"), "to", to, "title",
				r.get("title", ""), "message", r.get("message", ""), "dateline", now(), "read", false));
		return status("pm_messagesent");
	}

	private JSONObject register(Req r, Session s) throws JSONException {
		String name = r.get("username", "").trim();
		if (!"1".equals(r.get("agree"))) {
			return status("register_not_agreed");
		}
		if (name.isEmpty() || !r.has("password_md5") || !r.has("email")) {
			return status("fieldmissing");
		}
		if (byName(name) != null) {
			return status("usernametaken", name);
		}
		if (!r.get("password_md5").equals(r.get("passwordconfirm_md5")) || !r.get("email").equals(r.get("emailconfirm"))) {
			return status("passwordmismatch");
		}
		JSONObject u = obj("userid", ++nextId, "username", name, "password", r.get("password_md5"), "email",
				r.get("email"), "usertitle", "Junior Member", "joindate", now(), "colour", "34495e", "fields",
				new JSONArray());
		for (String k : r.params.keySet()) {
			if (k.startsWith("userfield[")) {
				u.put(k, new JSONArray(r.all(k)));
			}
		}
		data.getJSONArray("users").put(u);
		s.userid = u.getInt("userid");
		JSONObject answer = status("registration_complete", name);
		answer.put("session", obj("userid", s.userid, "dbsessionhash", s.token));
		return answer;
	}

	private JSONObject removeSubscription(Req r, JSONObject me) throws JSONException {
		String key = r.has("forumid") ? "forumid" : "threadid";
		int id = r.num(key, 0);
		JSONArray subs = data.getJSONArray("subscriptions");
		// with neither id sent there is nothing to match
		for (int i = 0; r.has(key) && i < subs.length(); i++) {
			JSONObject sub = subs.getJSONObject(i);
			if (sub.getInt("userid") == me.getInt("userid") && sub.optInt(key) == id) {
				subs.remove(i);
				return status("forumid".equals(key) ? "redirect_subsremove_forum" : "redirect_subsremove_thread");
			}
		}
		return status("invalidid", "forumid".equals(key) ? "forum" : "thread");
	}

	private JSONObject forumHome(Req r, JSONObject me) throws JSONException {
		JSONArray notices = new JSONArray(), notifications = new JSONArray();
		for (JSONObject n : list(data.getJSONArray("notices"))) {
			if (me == null || !dismissed(me.getInt("userid"), n.getInt("noticeid"))) {
				notices.put(obj("noticeid", n.getInt("noticeid"), "notice_html", n.getString("html"), "notice_plain",
						plain(n.getString("html"))));
			}
		}
		int total = 0;
		if (me != null) {
			int pms = 0, vms = 0, uid = me.getInt("userid");
			for (JSONObject pm : list(data.getJSONArray("pms"))) {
				pms += !pm.optBoolean("read") && ("," + pm.getJSONArray("to").join(",") + ",").contains("," + uid + ",") ? 1 : 0;
			}
			for (JSONObject vm : list(data.getJSONArray("visitormessages"))) {
				vms += vm.getInt("userid") == uid && !vm.optBoolean("read") ? 1 : 0;
			}
			if (pms > 0) {
				notifications.put(obj("phrase", "Unread private messages", "total", pms, "type", "pm"));
			}
			if (vms > 0) {
				notifications.put(obj("phrase", "New visitor messages", "total", vms, "type", "visitormessage"));
			}
			total = pms + vms;
		}
		return ok(obj("notices", notices, "notifications", notifications, "notifications_total", total));
	}

	private boolean dismissed(int userid, int noticeid) throws JSONException {
		for (JSONObject d : list(data.getJSONArray("dismissed"))) {
			if (d.getInt("userid") == userid && d.getInt("noticeid") == noticeid) {
				return true;
			}
		}
		return false;
	}

	private JSONObject dismissNotice(Req r, JSONObject me) throws JSONException {
		int id = r.num("noticeid", 0);
		if (byId("notices", "noticeid", id) == null) {
			return status("invalidid", "notice");
		}
		if (!dismissed(me.getInt("userid"), id)) {
			data.getJSONArray("dismissed").put(obj("userid", me.getInt("userid"), "noticeid", id));
		}
		return status("redirect_notice_dismissed");
	}

	/** Every visible thread, blog entry and article as content items (type thread, blog, article). */
	private List<JSONObject> content(Req r, JSONObject me, boolean threads, boolean blogs, boolean articles) throws JSONException {
		List<JSONObject> items = new ArrayList<>();
		// a site with blogs or articles off has none to list
		blogs &= feature("blogenabled");
		articles &= feature("cmsenabled");
		for (JSONObject t : threads ? list(data.getJSONArray("threads")) : new ArrayList<JSONObject>()) {
			JSONArray posts = t.getJSONArray("posts");
			items.add(item(r, me, "thread", t.getInt("threadid"), t, posts.getJSONObject(0).getInt("userid"), "lastposttime",
					posts.getJSONObject(posts.length() - 1).getLong("dateline"), posts.length() - 1));
		}
		for (JSONObject b : blogs ? list(data.getJSONArray("blogs")) : new ArrayList<JSONObject>()) {
			if (!b.optBoolean("draft") && b.getLong("dateline") <= now()) {
				items.add(item(r, me, "blog", b.getInt("blogid"), b, b.getInt("userid"), "publishtime", b.getLong("dateline"),
						b.getJSONArray("comments").length()));
			}
		}
		for (JSONObject a : articles ? list(data.getJSONArray("articles")) : new ArrayList<JSONObject>()) {
			items.add(item(r, me, "article", a.getInt("nodeid"), a, a.getInt("userid"), "publishtime", a.getLong("publishtime"),
					a.getJSONArray("comments").length()));
		}
		return items;
	}

	private JSONObject item(Req r, JSONObject me, String type, int id, JSONObject src, int userid, String timeKey, long time,
			int replies) throws JSONException {
		JSONObject o = obj("type", type, "id", id, "title", src.getString("title"), "replycount", replies, "viewcount",
				src.optInt("views"), timeKey, time, "isnew", me != null && !read(me).contains(type + id));
		return user(r, o, userid);
	}

	/** Adds userid, username and avatarurl of a user to o. */
	private JSONObject user(Req r, JSONObject o, int userid) throws JSONException {
		JSONObject u = byId("users", "userid", userid);
		return o.put("userid", userid).put("username", u == null ? "Guest" : u.getString("username")).put("avatarurl", avatar(r, userid));
	}

	private static long time(JSONObject item) {
		return item.optLong("lastposttime", item.optLong("publishtime"));
	}

	private JSONObject newTop(Req r, JSONObject me) throws JSONException {
		JSONObject fresh = new JSONObject(), top = new JSONObject();
		String[] kinds = { "all", "threads", "articles", "blogs" };
		for (String k : kinds) {
			List<JSONObject> items = content(r, me, !k.matches("articles|blogs"), !k.matches("threads|articles"), !k.matches("threads|blogs"));
			items.sort(Comparator.comparingLong(ForumApi::time).reversed());
			fresh.put(k, array(items, 0, ITEMS_PER_PAGE));
			items.sort(Comparator.comparingInt((JSONObject i) -> i.optInt("replycount")).thenComparingInt(i -> i.optInt("viewcount")).reversed());
			top.put(k, array(items, 0, ITEMS_PER_PAGE));
		}
		return ok(obj("new", fresh, "top", top));
	}

	private JSONObject viewSubscription(Req r, JSONObject me) throws JSONException {
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject t : content(r, me, true, false, false)) {
			for (JSONObject sub : list(data.getJSONArray("subscriptions"))) {
				if (sub.getInt("userid") == me.getInt("userid") && sub.optInt("threadid") == t.getInt("id")) {
					items.add(t);
				}
			}
		}
		items.sort(Comparator.comparingLong(ForumApi::time).reversed());
		return ok(obj("threadbits", array(items, 0, items.size())));
	}

	private JSONObject member(Req r, JSONObject me) throws JSONException {
		JSONObject u = r.has("userid") || r.has("u") ? byId("users", "userid", r.num("userid", r.num("u", 0))) : byName(r.get("username", ""));
		if (u == null) {
			return status("invalidid", "user");
		}
		int uid = u.getInt("userid"), posts = 0;
		for (JSONObject t : list(data.getJSONArray("threads"))) {
			for (JSONObject p : list(t.getJSONArray("posts"))) {
				posts += p.getInt("userid") == uid ? 1 : 0;
			}
		}
		JSONObject prepared = user(r, obj("usertitle", u.getString("usertitle"), "joindate", u.getLong("joindate"), "posts", posts), uid);
		JSONArray blocks = new JSONArray();
		for (JSONObject c : list(u.getJSONArray("fields"))) {
			blocks.put(obj("title", c.getString("category"), "fields", c.getJSONArray("fields")));
		}
		List<JSONObject> vms = new ArrayList<>();
		for (JSONObject vm : list(data.getJSONArray("visitormessages"))) {
			if (vm.getInt("userid") == uid) {
				vms.add(user(r, obj("message", html(vm.getString("message")), "dateline", vm.getLong("dateline")),
						vm.getInt("postuserid")));
				if (me == u && "visitor_messaging".equals(r.get("tab", ""))) {
					// reading one's own messages tab reads its visitor messages
					vm.put("read", true);
				}
			}
		}
		vms.sort(Comparator.comparingLong((JSONObject vm) -> vm.optLong("dateline")).reversed());
		JSONObject response = obj("prepared", prepared, "profileblocks", blocks);
		return ok(response.put("visitormessages", page(vms, r, ITEMS_PER_PAGE, response)));
	}

	/** Filters threads, blogs and articles by query words, author name, tag and content types (1/2 thread, 15 blog, 18 article). */
	private JSONObject searchProcess(Req r, JSONObject me) throws JSONException {
		String query = r.get("query", "").trim().toLowerCase(), user = r.get("searchuser", "").trim(), tag = r.get("tag", "").trim();
		if (query.isEmpty() && user.isEmpty() && tag.isEmpty()) {
			return status("searchspecifyterms");
		}
		List<String> types = r.all("type[]");
		boolean any = types.isEmpty();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject i : content(r, me, any || types.contains("1") || types.contains("2"), any || types.contains("15"), any || types.contains("18"))) {
			String type = i.getString("type");
			JSONObject src = byId(type + "s", "article".equals(type) ? "nodeid" : type + "id", i.getInt("id"));
			String text = (i.getString("title") + " " + text(src)).toLowerCase();
			boolean ok = user.isEmpty() || i.getString("username").equalsIgnoreCase(user);
			for (String word : query.split("\\s+")) {
				ok &= text.contains(word);
			}
			JSONArray tags = src.optJSONArray("tags");
			ok &= tag.isEmpty() || tags != null && tags.toString().toLowerCase().contains("\"" + tag.toLowerCase() + "\"");
			if (ok) {
				found.add(i);
			}
		}
		String sort = r.get("sortby", "");
		Comparator<JSONObject> c = sort.equals("title") ? Comparator.comparing((JSONObject i) -> i.optString("title").toLowerCase())
				: sort.equals("replycount") || sort.equals("views") ? Comparator.comparingInt((JSONObject i) -> i.optInt(sort.equals("views") ? "viewcount" : "replycount"))
				: Comparator.comparingLong(ForumApi::time);
		found.sort("ascending".equals(r.get("order")) || (sort.equals("title") && !"descending".equals(r.get("order"))) ? c : c.reversed());
		searches.add(array(found, 0, found.size()));
		return ok(obj("searchid", searches.size()));
	}

	private JSONObject searchResults(Req r, JSONObject me) throws JSONException {
		int id = r.num("searchid", 0);
		if (id < 1 || id > searches.size()) {
			return status("invalidid", "search");
		}
		JSONObject response = new JSONObject();
		return ok(response.put("searchbits", page(list(searches.get(id - 1)), r, ITEMS_PER_PAGE, response)));
	}

	/** A forum with its counts, subforums and the logged user's moderation rights. */
	private JSONObject forum(JSONObject f, JSONObject me, int depth) throws JSONException {
		int id = f.getInt("forumid"), threads = 0, replies = 0;
		for (JSONObject t : list(data.getJSONArray("threads"))) {
			if (t.getInt("forumid") == id) {
				threads++;
				replies += t.getJSONArray("posts").length() - 1;
			}
		}
		JSONArray subs = new JSONArray();
		for (JSONObject s : list(data.getJSONArray("forums"))) {
			if (s.getInt("parentid") == id) {
				subs.put(forum(s, me, depth + 1));
			}
		}
		boolean mod = me != null && me.optBoolean("moderator");
		JSONObject o = obj("forumid", id, "title", f.getString("title"), "description", f.getString("description"), "title_clean",
				plain(f.getString("title")), "description_clean", plain(f.getString("description")), "parentid",
				f.getInt("parentid"), "depth", depth, "is_category", false, "threadcount", threads, "replycount", replies,
				"subforums", subs, "subscribed", me != null && subscribed(me, "forumid", id));
		for (String k : new String[] { "canmoderate", "candeletethreads", "candeletespam", "canmovethread", "canopenclose", "canapprove" }) {
			o.put(k, mod);
		}
		return o;
	}

	private boolean subscribed(JSONObject me, String key, int id) throws JSONException {
		for (JSONObject sub : list(data.getJSONArray("subscriptions"))) {
			if (sub.getInt("userid") == me.getInt("userid") && sub.optInt(key) == id) {
				return true;
			}
		}
		return false;
	}

	private JSONObject thread(Req r, JSONObject me, JSONObject t) throws JSONException {
		JSONArray posts = t.getJSONArray("posts");
		JSONObject last = posts.getJSONObject(posts.length() - 1);
		JSONObject o = obj("threadid", t.getInt("threadid"), "title", t.getString("title"), "forumid", t.getInt("forumid"),
				"lastposttime", last.getLong("dateline"), "lastposter",
				byId("users", "userid", last.getInt("userid")).getString("username"), "replycount", posts.length() - 1,
				"viewcount", t.optInt("views"), "isnew", me != null && !read(me).contains("thread" + t.getInt("threadid")),
				"sticky", t.optBoolean("sticky"));
		return user(r, o, posts.getJSONObject(0).getInt("userid"));
	}

	private JSONObject forumDisplay(Req r, JSONObject me) throws JSONException {
		JSONObject f = byId("forums", "forumid", r.num("forumid", 0));
		if (f == null) {
			return status("invalidid", "forum");
		}
		List<JSONObject> threads = new ArrayList<>();
		for (JSONObject t : list(data.getJSONArray("threads"))) {
			if (t.getInt("forumid") == f.getInt("forumid")) {
				threads.add(thread(r, me, t));
			}
		}
		threads.sort(Comparator.comparing((JSONObject t) -> !t.optBoolean("sticky")).thenComparing(Comparator.comparingLong(ForumApi::time).reversed()));
		JSONObject forum = forum(f, me, 0);
		JSONObject response = obj("forum", forum, "subforums", forum.get("subforums"));
		return ok(response.put("threadbits", page(threads, r, r.num("perpage", THREADS_PER_PAGE), response)));
	}

	private JSONObject showThread(Req r, JSONObject me) throws JSONException {
		JSONObject t = byId("threads", "threadid", r.num("threadid", 0));
		if (t == null) {
			return status("invalidid", "thread");
		}
		t.put("views", t.optInt("views") + 1);
		List<JSONObject> posts = new ArrayList<>();
		for (JSONObject p : list(t.getJSONArray("posts"))) {
			JSONObject u = byId("users", "userid", p.getInt("userid"));
			posts.add(user(r, obj("postid", p.getInt("postid"), "usertitle", u.getString("usertitle"), "message_bbcode",
					p.getString("message"), "postdate", p.getLong("dateline")), u.getInt("userid")));
		}
		JSONObject response = obj("thread", thread(r, me, t));
		JSONArray page = page(posts, r, r.num("perpage", POSTS_PER_PAGE), response);
		if (me != null) {
			read(me).add("thread" + t.getInt("threadid"));
		}
		response.put("FIRSTUNREAD", page.getJSONObject(0).getInt("postid"));
		return ok(response.put("postbits", page).put("LASTPOSTID", page.getJSONObject(page.length() - 1).getInt("postid")));
	}

	/** inlinemod: spamthread checks the threads and answers them; dodeletespam deletes them. Moderators only. */
	private JSONObject spam(Req r, JSONObject me, boolean delete) throws JSONException {
		if (!me.optBoolean("moderator")) {
			return status("nopermission_loggedin");
		}
		List<Integer> ids = new ArrayList<>();
		for (String id : r.get("threadids", r.get("threadid", "")).split(",")) {
			if (id.trim().matches("\\d+") && byId("threads", "threadid", Integer.parseInt(id.trim())) != null) {
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		if (ids.isEmpty()) {
			return status("you_did_not_select_any_valid_threads");
		}
		JSONArray threads = data.getJSONArray("threads");
		for (int i = threads.length() - 1; delete && i >= 0; i--) {
			if (ids.contains(threads.getJSONObject(i).getInt("threadid"))) {
				threads.remove(i);
			}
		}
		// spamthread answers the confirmation form: the threads it would delete
		return delete ? status("redirect_inline_deletedthreads") : ok(obj("threadids", ids.toString().replaceAll("[\\[\\] ]", "")));
	}

	/** blog_entry (counts a view) and blog_comments: the entry and a page of its comments. */
	private JSONObject blog(Req r, JSONObject me, boolean view) throws JSONException {
		JSONObject b = byId("blogs", "blogid", r.num("blogid", 0));
		if (b == null || (b.optBoolean("draft") && (me == null || me.getInt("userid") != b.getInt("userid")))) {
			return status("invalidid", "blog");
		}
		if (view) {
			b.put("views", b.optInt("views") + 1);
		}
		int uid = b.getInt("userid");
		JSONObject blog = user(r, obj("blogid", b.getInt("blogid"), "title", b.getString("title"), "blogtitle",
				byId("users", "userid", uid).getString("username") + "'s blog", "message", html(b.getString("message")),
				"message_plain", b.getString("message").replaceAll("\\[[^\\]]*\\]", ""), "status", b.optBoolean("draft") ? "draft" : b.getLong("dateline") > now() ? "pending" : "visible",
				"postdate", b.getLong("dateline"), "comments_total", b.getJSONArray("comments").length(), "canpostcomment",
				me != null && b.optBoolean("allowcomments", true), "canedit", me != null && (me.getInt("userid") == uid || me.optBoolean("moderator"))), uid);
		putAttachments(r, b, blog);
		if (me != null) {
			read(me).add("blog" + b.getInt("blogid"));
		}
		JSONObject response = obj("blog", blog);
		return ok(response.put("commentbits", page(comments(r, b), r, ITEMS_PER_PAGE, response)));
	}

	private List<JSONObject> comments(Req r, JSONObject item) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : list(item.getJSONArray("comments"))) {
			l.add(user(r, obj("blogtextid", c.getInt(c.has("blogtextid") ? "blogtextid" : c.has("postid") ? "postid" : "commentid"),
					"message_plain", c.getString("message"), "dateline", c.getLong("dateline")), c.getInt("userid")));
		}
		return l;
	}

	/** Puts an item's attachments into the thumbnail and other lists the blog and article answers carry. */
	private void putAttachments(Req r, JSONObject src, JSONObject into) throws JSONException {
		JSONArray thumbs = new JSONArray(), others = new JSONArray();
		for (JSONObject f : list(src.optJSONArray("attachments"))) {
			int id = f.getInt("attachmentid");
			String name = f.getString("filename"), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			JSONObject a = obj("attachmentid", id, "filename", name, "attachmentextension", ext, "url", pictureUrl(r, id, false));
			if (ext.matches("jpe?g|png|gif")) {
				// each image once, as a thumbnail that opens the full picture
				thumbs.put(a.put("url", pictureUrl(r, id, true)).put("pictureurl", pictureUrl(r, id, false)));
			} else {
				others.put(a);
			}
		}
		into.put("thumbnailattachments", thumbs).put("otherattachments", others);
	}

	private JSONObject contentView(Req r, JSONObject me) throws JSONException {
		JSONObject a = byId("articles", "nodeid", r.num("nodeid", 0));
		if (a == null) {
			return status("invalidid", "article");
		}
		a.put("views", a.optInt("views") + 1);
		int uid = a.getInt("userid");
		JSONObject article = user(r, obj("node", a.getInt("nodeid"), "title", a.getString("title"),
				"authorid", uid, "authorname", byId("users", "userid", uid).getString("username"), "pagetext", html(a.getString("message")),
				"publishtime", a.getLong("publishtime"), "setpublish", true, "comment_count", a.getJSONArray("comments").length(),
				"comments_enabled", a.optBoolean("allowcomments", true)), uid);
		putAttachments(r, a, article);
		if (me != null) {
			read(me).add("article" + a.getInt("nodeid"));
		}
		JSONObject response = obj("article", article);
		return ok(response.put("comments", page(comments(r, a), r, ITEMS_PER_PAGE, response)));
	}

	private JSONObject articleComment(Req r, JSONObject me) throws JSONException {
		JSONObject a = byId("articles", "nodeid", r.num("nodeid", 0));
		return comment(me, a, "article", r.get("message", ""), "postid", null);
	}

	private JSONObject album(Req r, JSONObject me) throws JSONException {
		JSONObject al = byId("albums", "albumid", r.num("albumid", 0));
		if (al == null) {
			return status("invalidid", "album");
		}
		List<JSONObject> pics = new ArrayList<>();
		for (JSONObject p : list(al.getJSONArray("pictures"))) {
			int id = p.getInt("attachmentid");
			pics.add(obj("attachmentid", id, "pictureurl", pictureUrl(r, id, true), "caption", p.optString("caption")));
		}
		JSONObject response = hashAnswer().getJSONObject("response");
		response.put("albuminfo", obj("albumid", al.getInt("albumid"), "title", al.getString("title"), "description", al.optString("description")));
		response.put("picturebits", page(pics, r, PICTURES_PER_PAGE, response));
		JSONObject answer = ok(response);
		answer.put("show", obj("add_picture_option", me != null && me.getInt("userid") == al.getInt("userid") ? 1 : 0));
		return answer;
	}

	private JSONObject picture(Req r) throws JSONException {
		JSONObject al = byId("albums", "albumid", r.num("albumid", 0));
		JSONObject p = picture(r.num("attachmentid", 0));
		List<JSONObject> pics = al == null ? new ArrayList<>() : list(al.getJSONArray("pictures"));
		int at = pics.indexOf(p);
		if (at < 0) {
			return status("invalidid", "picture");
		}
		int id = p.getInt("attachmentid");
		JSONObject info = obj("albumid", al.getInt("albumid"), "attachmentid", id, "pictureurl", pictureUrl(r, id, false),
				"caption_html", html(p.optString("caption")));
		JSONObject location = obj("prev_attachmentid", at > 0 ? pics.get(at - 1).getInt("attachmentid") : 0, "next_attachmentid",
				at < pics.size() - 1 ? pics.get(at + 1).getInt("attachmentid") : 0);
		JSONArray comments = array(comments(r, p), 0, Integer.MAX_VALUE);
		return ok(obj("pictureinfo", info, "pic_location", location, "picturecomment_commentarea", obj("picturecommentbits", comments)));
	}

	// ---- answer helpers

	/** The page the request asks for (pagenumber, from 1) of items; puts pagenav into response. */
	private static JSONArray page(List<JSONObject> items, Req r, int per, JSONObject response) throws JSONException {
		int pages = Math.max(1, (items.size() + per - 1) / per), p = Math.min(Math.max(r.num("pagenumber", 1), 1), pages);
		response.put("pagenav", obj("pagenumber", p, "totalpages", pages));
		return array(items, (p - 1) * per, per);
	}

	private static JSONArray array(List<JSONObject> items, int from, int count) {
		JSONArray a = new JSONArray();
		for (int i = from; i < items.size() && i < from + count; i++) {
			a.put(items.get(i));
		}
		return a;
	}

	/** The text searches look in: an item's body and, for a thread, all its posts. */
	private static String text(JSONObject src) throws JSONException {
		StringBuilder b = new StringBuilder(src.optString("message"));
		for (JSONObject p : list(src.optJSONArray("posts"))) {
			b.append(' ').append(p.getString("message"));
		}
		return b.toString();
	}

	private java.util.Set<String> read(JSONObject me) throws JSONException {
		return read.computeIfAbsent(me.getInt("userid"), k -> new java.util.HashSet<>());
	}

	/** The HTML the forum makes of the BBCode it stores (the few codes the seed data uses). */
	static String html(String bbcode) {
		return bbcode.replaceAll("\\[(/?)([biu])\\]", "<$1$2>").replaceAll("\\[quote[^\\]]*\\]", "<blockquote>")
				.replace("[/quote]", "</blockquote>").replace("[center]", "<div align=\"center\">").replace("[/center]", "</div>")
				.replace("\n", "<br />");
	}

	/** HTML without its tags, as the forum's plain and clean fields give it. */
	static String plain(String html) {
		return html.replaceAll("<[^>]*>", "");
	}

	/** Whether the site has that feature switched on. */
	private boolean feature(String name) throws JSONException {
		return data.getJSONObject("features").optBoolean(name);
	}

	// ---- images

	/** The colour of the picture an image URL names: a user's avatar, an album picture, or any other. */
	int colour(Req r) throws JSONException {
		synchronized (this) {
			JSONObject u = byId("users", "userid", r.num("u", -1));
			if (u != null) {
				return Integer.parseInt(u.getString("colour"), 16);
			}
			JSONObject pic = picture(r.num("attachmentid", -1));
			if (pic != null) {
				return Integer.parseInt(pic.getString("colour"), 16);
			}
		}
		return String.valueOf(r.params).hashCode() & 0xffffff;
	}

	String avatar(Req r, int userid) {
		return r.base + "/image.php?u=" + userid;
	}

	String pictureUrl(Req r, int attachmentid, boolean thumb) {
		return r.base + "/attachment.php?attachmentid=" + attachmentid + (thumb ? "&thumb=1&w=80&h=60" : "&w=320&h=240");
	}

	// ---- data helpers

	JSONObject byId(String list, String key, int id) throws JSONException {
		JSONArray a = data.getJSONArray(list);
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).optInt(key, -1) == id) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	JSONObject byName(String name) throws JSONException {
		for (JSONObject u : list(data.getJSONArray("users"))) {
			if (u.getString("username").equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	JSONObject post(int postid) throws JSONException {
		for (JSONObject t : list(data.getJSONArray("threads"))) {
			for (JSONObject p : list(t.getJSONArray("posts"))) {
				if (p.getInt("postid") == postid) {
					return p;
				}
			}
		}
		return null;
	}

	JSONObject picture(int attachmentid) throws JSONException {
		for (JSONObject al : list(data.getJSONArray("albums"))) {
			for (JSONObject p : list(al.getJSONArray("pictures"))) {
				if (p.getInt("attachmentid") == attachmentid) {
					return p;
				}
			}
		}
		return null;
	}

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** A whole answer around its response object. */
	static JSONObject ok(JSONObject response) throws JSONException {
		return obj("response", response);
	}

	/** An answer whose status code is the first item of response.errormessage. */
	static JSONObject status(String code, String... args) throws JSONException {
		JSONArray a = new JSONArray().put(code);
		for (String arg : args) {
			a.put(arg);
		}
		return ok(obj("errormessage", a));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
