package server;

import com.google.gson.JsonObject;

/**
 * The requests of the clinical guidelines, Dentopedia, OCD academy and RMA screens that the generic
 * content requests do not answer (their categories, items, likes and trackers are generic; the data is
 * in sections.json; the OCD header video is a block of that data, answered by Media's api/block/list):
 * api/askexpert {name, mobile, email, query}: the query is kept in the user's "queries".
 */
class Sections {

	Sections(final PortalServer server) {
		server.route("api/askexpert", (form, me) -> {
			if (form.get("query") == null || form.get("query").trim().isEmpty()) {
				return PortalServer.refuse("101", "Enter your query.");
			}
			JsonObject query = new JsonObject();
			for (String field : new String[] {"name", "mobile", "email", "query"}) {
				query.addProperty(field, form.get(field));
			}
			PortalServer.set(me, "queries").add(query);
			return PortalServer.done("Your query has been sent to the experts.", null);
		});
	}
}
