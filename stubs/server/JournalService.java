package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A stand-in for the EBSCO-style journal service, which can't be had here: the JDK's HTTP server
 * answering the app's form-encoded POSTs from the publications' records in journalservice.json.
 * It issues an auth token, then a session for it (both checked on every later call), lists a
 * publication's records by page of 20 with the total count, searches them by any text (TX), title
 * (TI) or author (AU), and answers a record's full-text link, or "null" where it has none.
 * Every answer is {"code", "message", ...}: "AuthToken", "SessionToken" or "data".
 * Run: java server.JournalService [port] (the app reaches it through -Dkg.journal.api=http://127.0.0.1:PORT/).
 */
public class JournalService {

	private static final int PAGE = 20;

	private final HttpServer http;
	private final JsonArray records;
	private final Set<String> auths = new HashSet<String>();
	/** session -> the auth token it was made for */
	private final Map<String, String> sessions = new HashMap<String, String>();

	public JournalService(int port) throws IOException {
		records = JsonParser.parseReader(new InputStreamReader(JournalService.class.getResourceAsStream("journalservice.json"),
				StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("records");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new JournalService(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = PortalServer.form(exchange);
		JsonObject reply;
		try {
			reply = answer(exchange.getRequestURI().getPath().substring(1), form);
		} catch (RuntimeException e) {
			reply = PortalServer.refuse("500", "The service could not answer: " + e);
		}
		PortalServer.send(exchange, reply);
	}

	private JsonObject answer(String path, Map<String, String> form) {
		JsonObject reply = new JsonObject();
		if (path.equals("authservice/rest/uidauth")) {
			String auth = UUID.randomUUID().toString();
			auths.add(auth);
			reply.addProperty("AuthToken", auth);
			return ok(reply);
		}
		if (!auths.contains(form.get("auth"))) {
			return PortalServer.refuse("104", "Auth token invalid.");
		}
		if (path.equals("edsapi/rest/createsession")) {
			String session = UUID.randomUUID().toString();
			sessions.put(session, form.get("auth"));
			reply.addProperty("SessionToken", session);
			return ok(reply);
		}
		if (!form.get("auth").equals(sessions.get(form.get("session")))) {
			return PortalServer.refuse("109", "Session token missing or invalid.");
		}
		if (path.equals("edsapi/rest/search")) {
			reply.add("data", search(form));
			return ok(reply);
		}
		if (path.equals("edsapi/rest/retrieve")) {
			for (JsonElement element : records) {
				JsonObject record = element.getAsJsonObject();
				if (record.get("an").getAsString().equals(form.get("an")) && record.get("dbid").getAsString().equals(form.get("dbid"))) {
					reply.addProperty("data", record.has("fulltext") ? record.get("fulltext").getAsString() : "null");
					return ok(reply);
				}
			}
			return PortalServer.refuse("135", "No record " + form.get("dbid") + "/" + form.get("an") + ".");
		}
		return PortalServer.refuse("404", "Unknown request: " + path);
	}

	/** The page (1, 2, ...) of the publication's records whose field (TX any, TI title, AU author), if asked, holds the text. */
	private JsonArray search(Map<String, String> form) {
		String field = form.containsKey("field") ? form.get("field") : "";
		String text = form.containsKey("text") ? form.get("text").toLowerCase() : "";
		JsonArray hits = new JsonArray();
		for (JsonElement element : records) {
			JsonObject record = element.getAsJsonObject();
			String title = record.get("titlefull").getAsString();
			String author = record.get("author").getAsString();
			String searched = field.equals("TI") ? title : field.equals("AU") ? author
					: title + " " + author + " " + record.get("subjectfull").getAsString();
			if (record.get("publication").getAsString().equals(form.get("publication")) && searched.toLowerCase().contains(text)) {
				hits.add(record);
			}
		}
		JsonArray page = new JsonArray();
		int from = (Integer.parseInt(form.get("page")) - 1) * PAGE;
		for (int i = from; i < hits.size() && i < from + PAGE; i++) {
			JsonObject row = hits.get(i).getAsJsonObject().deepCopy();
			row.remove("fulltext");
			row.addProperty("title", row.get("titlefull").getAsString());
			row.addProperty("totalcount", String.valueOf(hits.size()));
			page.add(row);
		}
		return page;
	}

	private static JsonObject ok(JsonObject reply) {
		reply.addProperty("code", "200");
		reply.addProperty("message", "");
		return reply;
	}
}
