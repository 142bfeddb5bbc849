package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A stand-in for the portal backend, which can't be had here: the JDK's HTTP server answering the
 * app's form-encoded POSTs from users and content held in memory, loaded from portal.json beside
 * this file. Every answer is {"code", "message", "data"} computed from that data and the request.
 * Run: java server.PortalServer [port] (the app reaches it through -Dkg.client.api=http://127.0.0.1:PORT/).
 */
public class PortalServer {

	private final HttpServer http;
	/** All the data, as loaded and changed since. */
	final JsonObject db;
	/** Files served as they are, by path (such as the profile pictures). */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The requests that the areas' own classes answer, by path; those open to a caller not logged in. */
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Set<String> open = new HashSet<String>();

	/** Answers one request; me is the user whose token came with it, or null. */
	interface Route {
		JsonObject answer(Map<String, String> form, JsonObject me);
	}
	/** token -> user */
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();

	/** The data files beside this one; their arrays are joined and their objects merged, key by key. */
	private static final String[] DATA = {"portal.json", "registration.json", "dashboard.json", "sections.json", "media.json", "profiles.json", "journals.json"};

	public PortalServer(int port) throws IOException {
		db = new JsonObject();
		for (String name : DATA) {
			InputStream in = PortalServer.class.getResourceAsStream(name);
			JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
				JsonElement have = db.get(entry.getKey());
				if (have != null && have.isJsonArray()) {
					have.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
				} else if (have != null && have.isJsonObject()) {
					for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
						have.getAsJsonObject().add(inner.getKey(), inner.getValue());
					}
				} else {
					db.add(entry.getKey(), entry.getValue());
				}
			}
		}
		// The areas that answer requests of their own.
		new Registration(this);
		new Dashboards(this);
		new Sections(this);
		new Media(this);
		new Profiles(this);
		new Journals(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		PortalServer server = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Portal stand-in at " + server.url());
	}

	/** A request that needs a logged-in user. */
	void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A request that needs no login. */
	void open(String path, Route route) {
		routes.put(path, route);
		open.add(path);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** A URL of the data without a host is one of this server's. */
	String url(JsonObject item, String field) {
		String url = item.get(field).getAsString();
		return url.contains("://") ? url : url() + url;
	}

	public void stop() {
		http.stop(0);
	}

	/** For a test's own use: the user of that name, as held now. */
	public synchronized JsonObject user(String username) {
		for (JsonElement user : db.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	/** For a test's own use only: no request makes a user Gold. */
	public synchronized void makeGold(String username) {
		user(username).addProperty("membership", "Gold");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] file = files.get(exchange.getRequestURI().getPath().substring(1));
		if (file != null) {
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
			return;
		}
		JsonObject reply;
		try {
			Map<String, String> form = form(exchange);
			String path = exchange.getRequestURI().getPath().substring(1);
			String token = form.containsKey("token") ? form.get("token") : form.get("auth_token");
			reply = answer(path, form, sessions.get(token));
		} catch (Exception e) {
			e.printStackTrace();
			reply = refuse("500", "The server could not answer: " + e);
		}
		// A reply's "cookie" is sent as the Set-Cookie header (an area's session URL sets one).
		JsonElement cookie = reply.remove("cookie");
		if (cookie != null) {
			exchange.getResponseHeaders().set("Set-Cookie", cookie.getAsString());
		}
		send(exchange, reply);
	}

	/** Sends the reply as JSON (the journal service's replies too). */
	static void send(HttpExchange exchange, JsonObject reply) throws IOException {
		byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The request's form fields (the journal service's too). */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private JsonObject answer(String path, Map<String, String> form, JsonObject me) {
		if (routes.containsKey(path) && (me != null || open.contains(path))) {
			return routes.get(path).answer(form, me);
		}
		switch (path) {
			case "api/user/login":
				return login(form.get("username"), form.get("password"));
			case "api/user/forgot":
				return forgot(form.get("email"));
			case "api/user/verify":
				return verify(form.get("otp"));
		}
		if (me == null) {
			return refuse("401", "Your session has ended. Please log in again.");
		}
		if (path.startsWith("api/dentopedia/detailed/") || path.startsWith("api/ocd/detailed/")) {
			return tracked(path, me);
		}
		switch (path) {
			case "api/user/silentlogin":
				return loggedIn(me, tokenOf(me));
			case "api/user/logout":
				sessions.values().removeAll(Collections.singleton(me));
				return done("You are logged out.", null);
			case "api/notification/count":
				return done(null, new JsonPrimitive(String.valueOf(unread(me))));
			case "api/notification/list":
				return done(null, notifications(me));
			case "api/notification/read":
				notification(form.get("notificationid")).addProperty("newNoti", "0");
				return done(null, null);
			case "api/notification/delete":
				db.getAsJsonArray("notifications").remove(notification(form.get("notificationid")));
				return done(null, null);
			case "api/content/categories":
				return done(null, db.getAsJsonObject("categories").get(form.get("section")));
			case "api/content/list":
				return done(null, page(items(form, me), form.get("page")));
			case "api/feed/iview":
				return done(null, page(mixed(form.get("types"), me), form.get("page")));
			case "api/block/indetail":
				return done(null, shown(item(form.get("block_id")), me));
			case "api/tracker":
				view(item(form.get("id")), me);
				return done(null, null);
			case "api/action/like":
				return mark(me, "likes", form.get("id"), true);
			case "api/action/unlike":
				return mark(me, "likes", form.get("id"), false);
			case "api/action/bookmark":
				return mark(me, "bookmarks", form.get("id"), true);
			case "api/action/unbookmark":
				return mark(me, "bookmarks", form.get("id"), false);
			case "api/action/follow":
				return mark(me, "follows", form.get("id"), true);
			case "api/action/unfollow":
				return mark(me, "follows", form.get("id"), false);
			case "api/action/followdoc":
				return mark(me, "doctors", form.get("id"), !set(me, "doctors").contains(new JsonPrimitive(form.get("id"))));
			case "api/action/going":
				set(me, "going").remove(new JsonPrimitive(form.get("id")));
				set(me, "notgoing").remove(new JsonPrimitive(form.get("id")));
				return mark(me, form.get("status").equals("going") ? "going" : "notgoing", form.get("id"), true);
			case "api/doctors/suggested":
				return done(null, page(doctors(me, form.get("search"), null), form.get("page")));
			case "api/doctors/following":
				return done(null, page(doctors(me, null, set(me, "doctors")), form.get("page")));
			case "api/doctors/followers":
				return done(null, page(followers(me), form.get("page")));
		}
		return refuse("404", "Unknown request: " + path);
	}

	// ---- users ----

	private JsonObject login(String username, String password) {
		JsonObject user = user(username == null ? "" : username);
		if (user == null) {
			return refuse("101", "No account has the user name " + username + ".");
		}
		if (!user.get("password").getAsString().equals(password)) {
			return refuse("101", "The password is incorrect.");
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		return loggedIn(user, token);
	}

	private JsonObject loggedIn(JsonObject user, String token) {
		JsonObject profile = new JsonObject();
		profile.addProperty("authenToken", token);
		for (String field : new String[] {"userId", "name", "username", "speciality", "division", "emailverified"}) {
			profile.add(field, user.get(field));
		}
		boolean gold = user.get("membership").getAsString().equals("Gold");
		profile.addProperty("golduser", gold);
		profile.add("rmauser", user.get("rmauser"));
		JsonObject data = new JsonObject();
		data.add("profile", profile);
		data.add("blockers", gold ? new JsonArray() : db.getAsJsonArray("blockers"));
		return done(null, data);
	}

	private String tokenOf(JsonObject user) {
		for (Map.Entry<String, JsonObject> session : sessions.entrySet()) {
			if (session.getValue() == user) {
				return session.getKey();
			}
		}
		return null;
	}

	private JsonObject forgot(String email) {
		for (JsonElement user : db.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
				// This stub only looks the address up and sends nothing, though its reply says the
				// password was sent to it.
				return done("Your password has been sent to " + email + ".", null);
			}
		}
		return refuse("101", "No account uses the e-mail address " + email + ".");
	}

	/** The code sent to an unverified user verifies that user. */
	private JsonObject verify(String otp) {
		for (JsonElement element : db.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (user.has("otp") && user.get("otp").getAsString().equals(otp)) {
				user.remove("otp");
				user.addProperty("emailverified", "1");
				return done("Your account is verified.", null);
			}
		}
		return refuse("101", "The code is not valid.");
	}

	// ---- content: items of a section by category and page, with this user's likes, bookmarks and views ----

	private static final int PAGE = 10;

	JsonObject item(String id) {
		for (JsonElement item : db.getAsJsonArray("items")) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("No item " + id);
	}

	/** The section's items in the category (all for ""), whose title holds the search text, if any. */
	JsonArray items(Map<String, String> form, JsonObject me) {
		String category = form.containsKey("category") ? form.get("category") : "";
		String search = form.containsKey("search") ? form.get("search").toLowerCase() : "";
		JsonArray found = new JsonArray();
		for (JsonElement element : db.getAsJsonArray("items")) {
			JsonObject item = element.getAsJsonObject();
			if (item.get("section").getAsString().equals(form.get("section"))
					&& (category.isEmpty() || item.get("category").getAsString().equals(category))
					&& item.get("title").getAsString().toLowerCase().contains(search)) {
				found.add(shown(item, me));
			}
		}
		return found;
	}

	/** The items of the listed sections (comma separated), each with its section as its type. */
	JsonArray mixed(String types, JsonObject me) {
		JsonArray found = new JsonArray();
		List<String> sections = Arrays.asList(types.split(","));
		for (JsonElement element : db.getAsJsonArray("items")) {
			JsonObject item = element.getAsJsonObject();
			if (sections.contains(item.get("section").getAsString())) {
				JsonObject shown = shown(item, me);
				shown.add("type", item.get("section"));
				found.add(shown);
			}
		}
		return found;
	}

	/** Page 1, 2, ... of ten; "" or none for all. */
	static JsonArray page(JsonArray all, String page) {
		if (page == null || page.isEmpty()) {
			return all;
		}
		JsonArray part = new JsonArray();
		int from = (Integer.parseInt(page) - 1) * PAGE;
		for (int i = from; i < all.size() && i < from + PAGE; i++) {
			part.add(all.get(i));
		}
		return part;
	}

	/** A copy of the item with this user's flags, its view count and a viewer's name, and its case-study addresses whole, under the names the app reads. */
	JsonObject shown(JsonObject item, JsonObject me) {
		JsonObject shown = item.deepCopy();
		JsonPrimitive id = item.getAsJsonPrimitive("id");
		shown.addProperty("like", set(me, "likes").contains(id));
		shown.addProperty("favourite", set(me, "bookmarks").contains(id));
		shown.addProperty("follow", set(me, "follows").contains(id));
		shown.addProperty("eventstatus", set(me, "going").contains(id) ? "1" : set(me, "notgoing").contains(id) ? "2" : "0");
		JsonArray viewers = set(item, "viewers");
		for (String name : new String[] {"viewedCount", "viewCount", "viewcount"}) {
			shown.addProperty(name, String.valueOf(viewers.size()));
		}
		shown.addProperty("viewername", viewers.size() == 0 ? "" : viewers.get(viewers.size() - 1).getAsString());
		shown.remove("viewers");
		for (String field : new String[] {"sessionurl", "titleurl"}) {
			if (item.has(field)) {
				shown.addProperty(field, url(item, field));
			}
		}
		return shown;
	}

	static void view(JsonObject item, JsonObject me) {
		JsonArray viewers = set(item, "viewers");
		viewers.remove(me.get("name"));
		viewers.add(me.get("name"));
	}

	/** A tracker path ends in the item's id: the view is kept and the item answered (in an array for the video and presentation sections). */
	private JsonObject tracked(String path, JsonObject me) {
		JsonObject item = item(path.substring(path.lastIndexOf('/') + 1));
		view(item, me);
		if (path.matches("api/dentopedia/detailed/(presentation|procedure_videos|scientific_cde_videos)/.*")) {
			JsonArray list = new JsonArray();
			list.add(shown(item, me));
			return done(null, list);
		}
		return done(null, shown(item, me));
	}

	/** The user's list of that name (likes, bookmarks, follows, doctors, going, ...), made on first use. */
	static JsonArray set(JsonObject owner, String name) {
		if (!owner.has(name)) {
			owner.add(name, new JsonArray());
		}
		return owner.getAsJsonArray(name);
	}

	static JsonObject mark(JsonObject me, String list, String id, boolean on) {
		JsonPrimitive value = new JsonPrimitive(id);
		set(me, list).remove(value);
		if (on) {
			set(me, list).add(value);
		}
		return done(null, null);
	}

	// ---- doctors to follow ----

	/** The other users (those the list names, if given), whose name holds the search text, if any. */
	private JsonArray doctors(JsonObject me, String search, JsonArray only) {
		JsonArray found = new JsonArray();
		for (JsonElement element : db.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (user != me && (only == null || only.contains(user.get("userId")))
					&& (search == null || user.get("name").getAsString().toLowerCase().contains(search.toLowerCase()))) {
				found.add(doctor(user, me));
			}
		}
		return found;
	}

	private JsonArray followers(JsonObject me) {
		JsonArray found = new JsonArray();
		for (JsonElement element : db.getAsJsonArray("users")) {
			if (set(element.getAsJsonObject(), "doctors").contains(me.get("userId"))) {
				found.add(doctor(element.getAsJsonObject(), me));
			}
		}
		return found;
	}

	private static JsonObject doctor(JsonObject user, JsonObject me) {
		JsonObject doctor = new JsonObject();
		doctor.add("id", user.get("userId"));
		doctor.add("name", user.get("name"));
		doctor.add("special", user.get("speciality"));
		doctor.addProperty("imagePath", user.has("profile_pic") ? user.get("profile_pic").getAsString() : "");
		doctor.addProperty("follow", set(me, "doctors").contains(user.get("userId")));
		return doctor;
	}

	// ---- notifications ----

	private JsonArray notifications(JsonObject me) {
		JsonArray mine = new JsonArray();
		for (JsonElement element : db.getAsJsonArray("notifications")) {
			if (element.getAsJsonObject().get("userId").equals(me.get("userId"))) {
				mine.add(element);
			}
		}
		return mine;
	}

	JsonObject notification(String notificationId) {
		for (JsonElement element : db.getAsJsonArray("notifications")) {
			if (element.getAsJsonObject().get("notificationid").getAsString().equals(notificationId)) {
				return element.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("No notification " + notificationId);
	}

	private int unread(JsonObject me) {
		int count = 0;
		for (JsonElement notification : notifications(me)) {
			if (notification.getAsJsonObject().get("newNoti").getAsString().equals("1")) {
				count++;
			}
		}
		return count;
	}

	// ---- replies ----

	static JsonObject done(String message, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", "200");
		reply.addProperty("message", message == null ? "" : message);
		if (data != null) {
			reply.add("data", data);
		}
		return reply;
	}

	static JsonObject refuse(String code, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("message", message);
		return reply;
	}
}
