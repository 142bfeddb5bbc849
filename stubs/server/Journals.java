package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The journal requests of the portal: a journal's trending articles, the request for an article
 * sent by e-mail, and the user's library (the items bookmarked, each with the type its row shows).
 * The journals and articles themselves (sections journal and journal_article) are answered by the
 * generic content requests.
 */
class Journals {

	/** The library's row type of each section; items of other sections are not listed. */
	private static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("journal", "MAIN_JOURNAL");
		TYPES.put("journal_article", "DASHBOARD_ARTICLE");
		TYPES.put("DASHBOARD_ARTICLE", "DASHBOARD_ARTICLE");
		TYPES.put("ebooks", "EBOOK");
		TYPES.put("cme", "CME");
		TYPES.put("clinical_guidelines_", "GUIDELINES");
		TYPES.put("presentation_", "PPT");
	}

	Journals(final PortalServer server) {
		// {section journal_article, category, page, journal}: the articles of that publication.
		server.route("api/journal/articles", (form, me) -> {
			JsonArray found = new JsonArray();
			for (JsonElement article : server.items(form, me)) {
				JsonElement publication = article.getAsJsonObject().get("publicationid");
				if (publication != null && publication.getAsString().equals(form.get("journal"))) {
					found.add(article);
				}
			}
			return PortalServer.done(null, PortalServer.page(found, form.get("page")));
		});
		// {journal, title, an, authors}: kept with the user, to be sent by e-mail.
		server.route("api/journal/docrequest", (form, me) -> {
			JsonObject request = new JsonObject();
			for (String field : new String[] {"journal", "title", "an", "authors"}) {
				request.addProperty(field, form.get(field));
			}
			// This stub only keeps the request with the user and sends no e-mail, though its reply
			// says the article will be sent.
			PortalServer.set(me, "docrequests").add(request);
			return PortalServer.done("The article will be sent to you by e-mail.", null);
		});
		// The items the user has bookmarked, in the order bookmarked.
		server.route("api/feed/library", (form, me) -> {
			JsonArray library = new JsonArray();
			for (JsonElement id : PortalServer.set(me, "bookmarks")) {
				for (JsonElement element : server.db.getAsJsonArray("items")) {
					JsonObject item = element.getAsJsonObject();
					if (item.get("id").equals(id) && TYPES.containsKey(item.get("section").getAsString())) {
						JsonObject row = server.shown(item, me);
						row.addProperty("type", TYPES.get(item.get("section").getAsString()));
						row.addProperty("like", row.get("like").getAsBoolean() ? "true" : "false");
						row.addProperty("favourite", "true");
						library.add(row);
					}
				}
			}
			return PortalServer.done(null, library);
		});
	}
}
