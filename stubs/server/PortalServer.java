package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A stand-in for the portal backend, which can't be had here: the JDK's HTTP server answering the
 * app's form-encoded POSTs from users and content held in memory, loaded from portal.json beside
 * this file. Every answer is {"code", "message", "data"} computed from that data and the request.
 * Run: java server.PortalServer [port] (the app reaches it through -Dkg.client.api=http://127.0.0.1:PORT/).
 */
public class PortalServer {

	private final HttpServer http;
	private final JsonObject db;
	/** token -> user */
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();

	public PortalServer(int port) throws IOException {
		InputStream in = PortalServer.class.getResourceAsStream("portal.json");
		db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		PortalServer server = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Portal stand-in at " + server.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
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
		JsonObject reply;
		try {
			Map<String, String> form = form(exchange);
			String path = exchange.getRequestURI().getPath().substring(1);
			reply = answer(path, form, sessions.get(form.get("token")));
		} catch (Exception e) {
			e.printStackTrace();
			reply = refuse("500", "The server could not answer: " + e);
		}
		byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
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
		switch (path) {
			case "api/user/silentlogin":
				return loggedIn(me, tokenOf(me));
			case "api/user/logout":
				sessions.values().remove(me);
				return done("You are logged out.", null);
			case "api/notification/count":
				return done(null, new Gson().toJsonTree(String.valueOf(unread(me))));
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

	// ---- notifications ----

	private int unread(JsonObject me) {
		int count = 0;
		for (JsonElement element : db.getAsJsonArray("notifications")) {
			JsonObject notification = element.getAsJsonObject();
			if (notification.get("userId").equals(me.get("userId")) && notification.get("newNoti").getAsString().equals("1")) {
				count++;
			}
		}
		return count;
	}

	// ---- replies ----

	private static JsonObject done(String message, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", "200");
		reply.addProperty("message", message == null ? "" : message);
		if (data != null) {
			reply.add("data", data);
		}
		return reply;
	}

	private static JsonObject refuse(String code, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("message", message);
		return reply;
	}
}
