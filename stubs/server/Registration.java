package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * Registration: the lists its forms pick from (specialities, sponsoring divisions, countries and
 * their states) and the sign-up itself, which adds the user unverified with a code to verify.
 */
class Registration {

	private final PortalServer server;
	private final Random random = new Random();

	Registration(final PortalServer server) {
		this.server = server;
		server.open("api/list/speciality", (form, me) -> PortalServer.done(null, server.db.getAsJsonArray("specialities")));
		server.open("api/list/division", (form, me) -> PortalServer.done(null, server.db.getAsJsonArray("divisions")));
		server.open("api/list/country", (form, me) -> PortalServer.done(null, countries()));
		server.open("api/list/state", (form, me) -> PortalServer.done(null, states(form.get("country"))));
		server.open("api/list/countryfields", (form, me) -> PortalServer.done(null, countryFields()));
		server.open("api/user/register", (form, me) -> register(form));
	}

	/** [{id, title}] */
	private JsonArray countries() {
		JsonArray found = new JsonArray();
		for (JsonElement element : server.db.getAsJsonArray("countries")) {
			found.add(named(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject().get("title").getAsString()));
		}
		return found;
	}

	/** The states of the country of that id, [{id, title}]; none for "" (no country chosen). */
	private JsonArray states(String countryId) {
		JsonArray found = new JsonArray();
		for (JsonElement element : server.db.getAsJsonArray("countries")) {
			JsonObject country = element.getAsJsonObject();
			if (country.get("id").getAsString().equals(countryId)) {
				for (JsonElement state : country.getAsJsonArray("states")) {
					found.add(named(countryId + "-" + (found.size() + 1), state.getAsString()));
				}
			}
		}
		return found;
	}

	/** [{countryName, pincodeLimit, stateList:[{name}]}] */
	private JsonArray countryFields() {
		JsonArray found = new JsonArray();
		for (JsonElement element : server.db.getAsJsonArray("countries")) {
			JsonObject country = element.getAsJsonObject();
			JsonObject fields = new JsonObject();
			fields.add("countryName", country.get("title"));
			fields.add("pincodeLimit", country.get("pincodeLimit"));
			JsonArray states = new JsonArray();
			for (JsonElement state : country.getAsJsonArray("states")) {
				JsonObject name = new JsonObject();
				name.add("name", state);
				states.add(name);
			}
			fields.add("stateList", states);
			found.add(fields);
		}
		return found;
	}

	private static JsonObject named(String id, String title) {
		JsonObject named = new JsonObject();
		named.addProperty("id", id);
		named.addProperty("title", title);
		return named;
	}

	/** Adds the user, unverified, with a fresh code; refused when the user name or e-mail is taken. */
	private JsonObject register(Map<String, String> form) {
		JsonArray users = server.db.getAsJsonArray("users");
		int last = 0;
		for (JsonElement element : users) {
			JsonObject user = element.getAsJsonObject();
			if (user.get("username").getAsString().equalsIgnoreCase(form.get("username"))) {
				return PortalServer.refuse("101", "The user name " + form.get("username") + " is already taken.");
			}
			if (user.has("email") && user.get("email").getAsString().equalsIgnoreCase(form.get("email"))) {
				return PortalServer.refuse("101", "An account already uses the e-mail address " + form.get("email") + ".");
			}
			if (user.get("userId").getAsString().matches("\\d+")) {
				last = Math.max(last, Integer.parseInt(user.get("userId").getAsString()));
			}
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", String.valueOf(last + 1));
		user.addProperty("name", form.get("fullname"));
		for (String field : new String[] {"username", "password", "email", "mobile", "speciality", "division", "country", "state", "city", "zip"}) {
			user.addProperty(field, form.get(field));
		}
		user.addProperty("membership", "Silver");
		user.addProperty("rmauser", false);
		user.addProperty("emailverified", "0");
		user.addProperty("otp", String.valueOf(100000 + random.nextInt(900000)));
		users.add(user);
		return PortalServer.done("Thank you for registering, " + form.get("fullname") + ". We have sent a code to "
				+ form.get("email") + " to verify your account. For help, write to helpdesk@service.example.", null);
	}
}
