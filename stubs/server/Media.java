package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * CME, ebooks, presentations, news, webinars and the event calendar: the requests that the generic
 * content requests do not cover. The CME list with its counts and its session, the report of an
 * opened case study, and the events of a date range.
 */
class Media {

	private final PortalServer server;

	Media(PortalServer server) {
		this.server = server;
		server.route("api/cme/list", (form, me) -> cme(form.get("speciality"), me));
		// WebViewCme fetches the session URL without a token, only to keep its cookie for the course page.
		server.open("api/cme/session", (form, me) -> {
			JsonObject reply = PortalServer.done(null, null);
			reply.addProperty("cookie", "cmesession=" + UUID.randomUUID() + "; Path=/");
			return reply;
		});
		server.route("api/block/list", (form, me) -> block(form, me));
		server.route("api/content/calendar", (form, me) -> events(form.get("from"), form.get("to"), me));
	}

	/** The case studies of the speciality (all for ""), each completed or not by this user, and their counts. */
	private JsonObject cme(String speciality, JsonObject me) {
		Map<String, String> query = new HashMap<String, String>();
		query.put("section", "cme");
		query.put("category", speciality == null ? "" : speciality);
		JsonArray list = server.items(query, me);
		int completed = 0;
		for (JsonElement element : list) {
			JsonObject item = element.getAsJsonObject();
			if (PortalServer.set(me, "cmedone").contains(item.get("id"))) {
				item.addProperty("status", "Completed");
				completed++;
			}
		}
		JsonObject reply = PortalServer.done(null, list);
		reply.addProperty("available", list.size());
		reply.addProperty("completed", completed);
		return reply;
	}

	/** A block of the data by its speciality_type; block cme_detailed reports a case study taken (lmsid) and answers its course link. */
	private JsonObject block(Map<String, String> form, JsonObject me) {
		if ("cme_detailed".equals(form.get("block"))) {
			JsonObject item = server.item(form.get("lmsid"));
			PortalServer.mark(me, "cmedone", form.get("lmsid"), true);
			JsonObject link = new JsonObject();
			link.addProperty("title_link", server.url(item, "titleurl"));
			JsonObject response = new JsonObject();
			response.add("data", link);
			JsonObject data = new JsonObject();
			data.add("response", response);
			return PortalServer.done(null, data);
		}
		JsonObject blocks = server.db.getAsJsonObject("blocks");
		JsonObject block = blocks == null ? null : blocks.getAsJsonObject(form.get("block"));
		if (block == null || !block.has(form.get("speciality_type"))) {
			return PortalServer.refuse("404", "No such block.");
		}
		return PortalServer.done(null, block.get(form.get("speciality_type")));
	}

	/** The events whose day falls from one date to the other ("yyyy-MM-dd"), each with this user's answer and who is going. */
	private JsonObject events(String from, String to, JsonObject me) {
		Map<String, String> query = new HashMap<String, String>();
		query.put("section", "event_calendar");
		JsonArray found = new JsonArray();
		for (JsonElement element : server.items(query, me)) {
			JsonObject event = element.getAsJsonObject();
			String day = event.get("eventDate").getAsString().substring(0, 10);
			if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
				JsonArray going = new JsonArray();
				for (JsonElement user : server.db.getAsJsonArray("users")) {
					if (PortalServer.set(user.getAsJsonObject(), "going").contains(new JsonPrimitive(event.get("id").getAsString()))) {
						going.add(user.getAsJsonObject().get("name"));
					}
				}
				event.addProperty("viewedCount", String.valueOf(going.size()));
				event.addProperty("viewername", going.size() == 0 ? "" : going.get(going.size() - 1).getAsString());
				found.add(event);
			}
		}
		return PortalServer.done(null, found);
	}
}
