package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * The profile: what ProfileActivity shows ({"Profile": {...}} with the counts and progress flags),
 * the personal details, password, privacy and picture; the public profile's careers, education and
 * affiliations; the access code and the upgrade, which is always refused. Each user's fields live
 * in db.profiles under the user id (made on first use); name, e-mail, speciality, division,
 * membership, password and picture stay on the user.
 */
class Profiles {

	private final PortalServer server;

	Profiles(final PortalServer server) {
		this.server = server;
		server.route("api/user/profile", (form, me) -> profile(me));
		server.route("api/user/publicprofile", (form, me) -> PortalServer.done(null, publicProfile(me)));
		server.route("api/user/update", (form, me) -> update(form, me));
		server.route("api/user/save", (form, me) -> save(form, me));
		server.route("api/user/password", (form, me) -> password(form.get("password"), me));
		server.route("api/user/private", (form, me) -> keep(me, "is_private", form.get("is_private")));
		server.route("api/user/picture", (form, me) -> picture(form.get("picture"), me));
		server.route("api/user/picture/remove", (form, me) -> removePicture(me));
		server.route("api/user/accesscode", (form, me) -> PortalServer.done("An access code has been sent to " + me.get("email").getAsString() + ".", null));
		server.route("api/user/upgrade", (form, me) -> upgrade(form.get("code")));
		server.route("api/user/career/add", (form, me) -> add(me, "carrer", career(form)));
		server.route("api/user/career/update", (form, me) -> replace(me, "carrer", career(form)));
		server.route("api/user/career/delete", (form, me) -> delete(me, "carrer", form.get("submission_id")));
		server.route("api/user/education/add", (form, me) -> add(me, "education", education(form)));
		server.route("api/user/education/update", (form, me) -> replace(me, "education", education(form)));
		server.route("api/user/education/delete", (form, me) -> delete(me, "education", form.get("submission_id")));
		server.route("api/user/affiliation", (form, me) -> affiliation(form, me));
	}


	/** The user's own fields, made on first use with the name as the full name and the profile public. */
	private JsonObject fields(JsonObject me) {
		if (!server.db.has("profiles")) {
			server.db.add("profiles", new JsonObject());
		}
		JsonObject profiles = server.db.getAsJsonObject("profiles");
		String id = me.get("userId").getAsString();
		if (!profiles.has(id)) {
			JsonObject fields = new JsonObject();
			fields.addProperty("namesuffix", "");
			fields.add("firstname", me.get("name"));
			fields.addProperty("is_private", "0");
			profiles.add(id, fields);
		}
		return profiles.getAsJsonObject(id);
	}

	private JsonObject profile(JsonObject me) {
		JsonObject fields = fields(me);
		JsonObject profile = fields.deepCopy();
		profile.remove("carrer");
		profile.remove("education");
		profile.remove("affilation");
		profile.add("login", me.get("username"));
		profile.add("email", me.get("email"));
		profile.add("specialty", me.get("speciality"));
		profile.add("sponsor_division", me.get("division"));
		profile.add("membership", me.get("membership"));
		profile.addProperty("profile_pic", picture(me));
		profile.addProperty("following", String.valueOf(PortalServer.set(me, "doctors").size()));
		int followers = 0;
		for (JsonElement user : server.db.getAsJsonArray("users")) {
			if (PortalServer.set(user.getAsJsonObject(), "doctors").contains(me.get("userId"))) {
				followers++;
			}
		}
		profile.addProperty("followers", String.valueOf(followers));
		JsonObject progress = new JsonObject();
		progress.addProperty("profile_pic", !picture(me).isEmpty());
		boolean personal = true;
		for (String field : new String[] {"firstname", "phone", "dob", "address1", "deanumber"}) {
			personal &= !text(fields, field).isEmpty();
		}
		progress.addProperty("personal_info", personal);
		progress.addProperty("education_info", list(fields, "education").size() > 0);
		progress.addProperty("career_info", list(fields, "carrer").size() > 0);
		profile.add("progress", progress);
		JsonObject reply = PortalServer.done(null, null);
		reply.add("Profile", profile);
		return reply;
	}

	private JsonObject publicProfile(JsonObject me) {
		JsonObject fields = fields(me);
		JsonObject data = new JsonObject();
		data.add("carrer", list(fields, "carrer"));
		data.add("education", list(fields, "education"));
		JsonObject affiliation = new JsonObject();
		for (String name : new String[] {"hospital", "university", "association"}) {
			affiliation.addProperty(name, fields.has("affilation") ? text(fields.getAsJsonObject("affilation"), name) : "");
		}
		data.add("affilation", affiliation);
		return data;
	}

	/** PersonalDetails: the country comes as its id, kept by its name, which the screen matches. */
	private JsonObject update(Map<String, String> form, JsonObject me) {
		if (text(form, "fullname").isEmpty()) {
			return PortalServer.refuse("101", "Enter your full name.");
		}
		JsonObject fields = fields(me);
		fields.addProperty("firstname", form.get("fullname"));
		fields.addProperty("dob", text(form, "dob"));
		fields.addProperty("address1", text(form, "address"));
		fields.addProperty("country", countryName(text(form, "country")));
		fields.addProperty("phone", text(form, "mobile"));
		fields.addProperty("deanumber", text(form, "mci"));
		if (!text(form, "speciality").isEmpty()) {
			me.addProperty("speciality", form.get("speciality"));
		}
		if (!text(form, "division").isEmpty()) {
			me.addProperty("division", form.get("division"));
		}
		return PortalServer.done("Your personal details have been updated.", null);
	}

	private String countryName(String id) {
		if (server.db.has("countries")) {
			for (JsonElement country : server.db.getAsJsonArray("countries")) {
				if (text(country.getAsJsonObject(), "id").equals(id)) {
					return text(country.getAsJsonObject(), "title");
				}
			}
		}
		return id;
	}

	/** ProfileActivity3: the location and professional details. */
	private JsonObject save(Map<String, String> form, JsonObject me) {
		JsonObject fields = fields(me);
		for (String name : new String[] {"firstname", "lastname", "salutation", "qualification", "years_in_practice", "dob",
				"address1", "city", "state", "zip", "fax", "hospital", "deanumber"}) {
			if (form.containsKey(name)) {
				fields.addProperty(name, form.get(name));
			}
		}
		if (!text(form, "speciality").isEmpty()) {
			me.addProperty("speciality", form.get("speciality"));
		}
		return PortalServer.done("Your profile has been saved.", null);
	}

	private static JsonObject password(String password, JsonObject me) {
		if (password == null || password.isEmpty()) {
			return PortalServer.refuse("101", "Enter a new password.");
		}
		me.addProperty("password", password);
		return PortalServer.done("Your password has been changed.", null);
	}

	private JsonObject keep(JsonObject me, String name, String value) {
		fields(me).addProperty(name, value);
		return PortalServer.done(null, null);
	}

	private static String picture(JsonObject me) {
		return me.has("profile_pic") ? me.get("profile_pic").getAsString() : "";
	}

	/** A Base64 JPEG, served by this server at the address that becomes the user's profile_pic. */
	private JsonObject picture(String base64, JsonObject me) {
		byte[] jpeg;
		try {
			jpeg = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
		} catch (IllegalArgumentException e) {
			jpeg = new byte[0];
		}
		if (jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
			return PortalServer.refuse("101", "The picture is not a JPEG image.");
		}
		String path = "pictures/" + me.get("userId").getAsString() + ".jpg";
		server.files.put(path, jpeg);
		me.addProperty("profile_pic", server.url() + path);
		return PortalServer.done("Your profile picture has been updated.", null);
	}

	private JsonObject removePicture(JsonObject me) {
		if (picture(me).isEmpty()) {
			return PortalServer.refuse("101", "You have no profile picture.");
		}
		server.files.remove("pictures/" + me.get("userId").getAsString() + ".jpg");
		me.remove("profile_pic");
		return PortalServer.done("Your profile picture has been removed.", null);
	}

	/** No key is made here for the Gold check, so no code upgrades. */
	private static JsonObject upgrade(String code) {
		if (code == null || code.trim().isEmpty()) {
			return PortalServer.refuse("101", "Enter the access code.");
		}
		return PortalServer.refuse("101", "The access code " + code.trim() + " is not valid.");
	}

	private static JsonObject career(Map<String, String> form) {
		JsonObject career = entry(form, "designation", "hospital", "duration", "duration_end");
		career.addProperty("i_currently_work_here", "true".equals(form.get("i_currently_work_here")));
		return career;
	}

	private static JsonObject education(Map<String, String> form) {
		return entry(form, "course", "college", "duration", "duration_end");
	}

	private static JsonObject entry(Map<String, String> form, String... names) {
		JsonObject entry = new JsonObject();
		entry.addProperty("submission_id", text(form, "submission_id"));
		for (String name : names) {
			entry.addProperty(name, text(form, name));
		}
		return entry;
	}

	private JsonObject add(JsonObject me, String list, JsonObject entry) {
		if (text(entry, "duration").isEmpty()) {
			return PortalServer.refuse("101", "Enter the duration.");
		}
		entry.addProperty("submission_id", UUID.randomUUID().toString().substring(0, 8));
		list(fields(me), list).add(entry);
		return PortalServer.done(null, null);
	}

	private JsonObject replace(JsonObject me, String list, JsonObject entry) {
		JsonArray entries = list(fields(me), list);
		int at = find(entries, text(entry, "submission_id"));
		if (at < 0) {
			return PortalServer.refuse("101", "No such entry.");
		}
		entries.set(at, entry);
		return PortalServer.done(null, null);
	}

	private JsonObject delete(JsonObject me, String list, String submissionId) {
		JsonArray entries = list(fields(me), list);
		int at = find(entries, submissionId);
		if (at < 0) {
			return PortalServer.refuse("101", "No such entry.");
		}
		entries.remove(at);
		return PortalServer.done(null, null);
	}

	private static int find(JsonArray entries, String submissionId) {
		for (int i = 0; i < entries.size(); i++) {
			if (text(entries.get(i).getAsJsonObject(), "submission_id").equals(submissionId)) {
				return i;
			}
		}
		return -1;
	}

	/** Three empty names remove the affiliations. */
	private JsonObject affiliation(Map<String, String> form, JsonObject me) {
		JsonObject affiliation = new JsonObject();
		for (String name : new String[] {"hospital", "university", "association"}) {
			affiliation.addProperty(name, text(form, name));
		}
		fields(me).add("affilation", affiliation);
		return PortalServer.done(null, null);
	}

	private static JsonArray list(JsonObject fields, String name) {
		return PortalServer.set(fields, name);
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private static String text(Map<String, String> form, String name) {
		return form.containsKey(name) ? form.get(name) : "";
	}
}
