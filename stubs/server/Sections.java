package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The requests of the clinical guidelines, Dentopedia, OCD academy and RMA screens that the generic
 * content requests do not answer (their categories, items, likes and trackers are generic; the data is
 * in sections.json):
 * api/block/list {block, ...}: the entry of db.blocks[block] named by the request field that the block's
 * "by" names (speciality_type when it names none), such as the OCD header video {video, thumbnail};
 * api/askexpert {name, mobile, email, query}: the query is kept in the user's "queries".
 */
class Sections {

	Sections(final PortalServer server) {
		server.route("api/block/list", (form, me) -> {
			if (me == null) {
				return PortalServer.refuse("401", "Your session has ended. Please log in again.");
			}
			JsonObject blocks = server.db.getAsJsonObject("blocks");
			JsonObject block = blocks == null ? null : blocks.getAsJsonObject(form.get("block"));
			if (block == null) {
				return PortalServer.refuse("404", "No block " + form.get("block") + ".");
			}
			String by = block.has("by") ? block.get("by").getAsString() : "speciality_type";
			JsonElement entry = form.get(by) == null ? null : block.get(form.get(by));
			if (entry == null) {
				return PortalServer.refuse("404", "The block " + form.get("block") + " has no " + form.get(by) + ".");
			}
			return PortalServer.done(null, entry);
		});
		server.route("api/askexpert", (form, me) -> {
			if (me == null) {
				return PortalServer.refuse("401", "Your session has ended. Please log in again.");
			}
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
