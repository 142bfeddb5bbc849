package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Dashboard's requests: the Trending feed (the home feed's own poll, banner and article, then
 * the trending items of the chosen types, then the rest), poll votes, search with the recent and
 * frequent searches, the activity of the doctors one follows, and one's bookmarks.
 */
class Dashboards {

	private final PortalServer server;

	Dashboards(PortalServer server) {
		this.server = server;
		server.route("api/feed/iview", (form, me) -> PortalServer.done(null,
				PortalServer.page(feed(form.get("types"), me), form.get("page"))));
		server.route("api/poll/vote", (form, me) -> vote(form.get("pollid"), form.get("option"), me));
		server.route("api/search", (form, me) -> search(form, me));
		server.route("api/search/recent", (form, me) -> PortalServer.done(null, searches(me)));
		server.route("api/search/frequent", (form, me) -> PortalServer.done(null, searches(null)));
		server.route("api/feed/yourfeed", (form, me) -> PortalServer.done(null, activities(me)));
		server.route("api/feed/bookmarks", (form, me) -> PortalServer.done(null, bookmarks(me)));
	}


	private JsonArray feed(String types, JsonObject me) {
		JsonArray feed = server.mixed("Poll,BANNER,DASHBOARD_ARTICLE", me);
		JsonArray rest = server.mixed(types, me);
		for (boolean trending : new boolean[] {true, false}) {
			for (JsonElement item : rest) {
				if (item.getAsJsonObject().has("trending") == trending) {
					feed.add(item);
				}
			}
		}
		for (JsonElement row : feed) {
			if (row.getAsJsonObject().has("votes")) {
				poll(row.getAsJsonObject(), me);
			}
		}
		return feed;
	}

	/** The poll's options and results as the JSON text the app parses, and whether this user has voted. */
	private static void poll(JsonObject row, JsonObject me) {
		JsonArray votes = row.getAsJsonArray("votes");
		JsonArray options = new JsonArray();
		JsonArray results = new JsonArray();
		boolean voted = false;
		for (int i = 0; i < row.getAsJsonArray("options").size(); i++) {
			String option = row.getAsJsonArray("options").get(i).getAsString();
			int count = 0;
			for (JsonElement vote : votes) {
				count += vote.getAsJsonObject().get("option").getAsString().equals(String.valueOf(i + 1)) ? 1 : 0;
				voted |= vote.getAsJsonObject().get("userId").equals(me.get("userId"));
			}
			JsonObject choice = new JsonObject();
			choice.addProperty("chtext", option);
			options.add(choice);
			JsonObject result = new JsonObject();
			result.addProperty("pollOption", option);
			result.addProperty("percentage", String.valueOf(votes.size() == 0 ? 0 : Math.round(count * 100f / votes.size())));
			results.add(result);
		}
		row.addProperty("polloption", options.toString());
		row.addProperty("pollResult", results.toString());
		row.addProperty("pollResultFlag", voted);
		row.remove("options");
		row.remove("votes");
	}

	/** Keeps this user's vote (option 1 to 4), replacing an earlier one. */
	private JsonObject vote(String pollId, String option, JsonObject me) {
		JsonArray votes = server.item(pollId).getAsJsonArray("votes");
		for (JsonElement vote : votes) {
			if (vote.getAsJsonObject().get("userId").equals(me.get("userId"))) {
				votes.remove(vote);
				break;
			}
		}
		JsonObject vote = new JsonObject();
		vote.add("userId", me.get("userId"));
		vote.addProperty("option", option);
		votes.add(vote);
		return PortalServer.done("Thank you for voting.", null);
	}

	/** The items of the types whose title holds the text, by page; a first page is kept as this user's search. */
	private JsonObject search(Map<String, String> form, JsonObject me) {
		String text = form.get("search").trim();
		JsonArray found = new JsonArray();
		for (JsonElement item : server.mixed(form.get("types"), me)) {
			if (item.getAsJsonObject().get("title").getAsString().toLowerCase().contains(text.toLowerCase())) {
				found.add(item);
			}
		}
		if ("1".equals(form.get("page")) && !text.isEmpty()) {
			JsonObject search = new JsonObject();
			search.add("userId", me.get("userId"));
			search.addProperty("text", text);
			server.db.getAsJsonArray("searches").add(search);
		}
		return PortalServer.done(null, PortalServer.page(found, form.get("page")));
	}

	/** This user's last five searches, newest first, or (for null) everyone's five most frequent ones. */
	private JsonArray searches(JsonObject me) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		JsonArray all = server.db.getAsJsonArray("searches");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject search = all.get(i).getAsJsonObject();
			if (me == null || search.get("userId").equals(me.get("userId"))) {
				String text = search.get("text").getAsString().toLowerCase();
				counts.put(text, counts.containsKey(text) ? counts.get(text) + 1 : 1);
			}
		}
		JsonArray rows = new JsonArray();
		while (rows.size() < 5 && !counts.isEmpty()) {
			String next = counts.keySet().iterator().next();
			for (String text : counts.keySet()) {
				if (me == null && counts.get(text) > counts.get(next)) {
					next = text;
				}
			}
			counts.remove(next);
			JsonObject row = new JsonObject();
			row.addProperty("title", next);
			rows.add(row);
		}
		return rows;
	}

	/** What the doctors this user follows have done. */
	private JsonArray activities(JsonObject me) {
		JsonArray rows = new JsonArray();
		for (JsonElement activity : server.db.getAsJsonArray("activities")) {
			if (PortalServer.set(me, "doctors").contains(activity.getAsJsonObject().get("userId"))) {
				rows.add(activity);
			}
		}
		return rows;
	}

	/** This user's bookmarks, newest first, each with its section as its type (the item's date as the time shown). */
	private JsonArray bookmarks(JsonObject me) {
		JsonArray rows = new JsonArray();
		JsonArray ids = PortalServer.set(me, "bookmarks");
		for (int i = ids.size() - 1; i >= 0; i--) {
			JsonObject item = server.item(ids.get(i).getAsString());
			JsonObject row = new JsonObject();
			row.add("type", item.get("section"));
			row.add("id", item.get("id"));
			row.add("title", item.get("title"));
			row.addProperty("timestamp", item.has("date") ? item.get("date").getAsString() : "");
			rows.add(row);
		}
		return rows;
	}
}
