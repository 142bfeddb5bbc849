/*
 * Sends each portal request as a form-encoded POST through one private post method, then turns the
 * JSON reply into a boolean, the server's message, the raw text or a list of model objects. The
 * helpers sit in layers: api builds the portal address, and done, message and list catch every
 * exception so screens get false or null instead. Login saves the returned profile through App and
 * fills MyApplication's blocker list, and later requests read the token from that saved profile.
 * The journal calls use their own base address, send no token and throw on refusal; they need
 * getJournalAuth, then getJournalSession, before any search or retrieval.
 */
package org.ixrerix.knowledgegenie.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.ixrerix.knowledgegenie.KGenieApp;
import org.ixrerix.knowledgegenie.MyApplication;
import org.ixrerix.knowledgegenie.Webinarfeed;
import org.ixrerix.knowledgegenie.model.ArticleFeed;
import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.model.CalendarFeed;
import org.ixrerix.knowledgegenie.model.ChannelLinks;
import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.model.EBookFeed;
import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.model.JournalFeed;
import org.ixrerix.knowledgegenie.model.Journalfeedindi2;
import org.ixrerix.knowledgegenie.model.LibraryFeed;
import org.ixrerix.knowledgegenie.model.MyBookmark;
import org.ixrerix.knowledgegenie.model.NewsFeed;
import org.ixrerix.knowledgegenie.model.NotifiFeed;
import org.ixrerix.knowledgegenie.model.PPTFeed;
import org.ixrerix.knowledgegenie.model.Profile;
import org.ixrerix.knowledgegenie.model.Rmafeed;
import org.ixrerix.knowledgegenie.model.WebinarCompfeed;
import org.ixrerix.knowledgegenie.model.YourFeed;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's REST client. Every call is a form-encoded POST to KGenieApp.getClientApiUrl(...)
 * carrying the profile's token; the reply is a JSON object whose root "code" is "200" on success,
 * with "data" holding the result or "message" the server's words. Lists are read into the model
 * classes by field name. The journal article calls go to the EBSCO-style service instead.
 */
public class RestClient {

	/**
	 * Sixty seconds in milliseconds (1000 * 60 = 60000); post applies it only to opening the
	 * connection, not to reading the reply.
	 */
	private static final int CONNECTION_TIMEOUT = 1000 * 60;
	/** The EBSCO-style journal service; a system property points it elsewhere. */
	private static final String JOURNAL_API = System.getProperty("kg.journal.api", "https://eds-api.example/");

	/**
	 * One Gson instance serves both login and read; it maps JSON keys onto model fields of the
	 * same name.
	 */
	private final Gson gson = new Gson();

	// ---- the requests ----

	/** Posts the fields (name, value, name, value, ...) and the token to url; the reply's JSON. */
	private JSONObject post(String url, String... fields) throws Exception {
		// Most portal calls come through here, so the token is sent unless a caller uses post(url,
		// false, ...), as the journal calls do.
		return post(url, true, fields);
	}

	/** As post(url, fields); the token goes only when withToken is true. */
	private JSONObject post(String url, boolean withToken, String... fields) throws Exception {
		// A new client is built for each request, so no connection or cookie state carries over
		// from one call to the next.
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECTION_TIMEOUT);
		KGLogger.printLog(3, "RestClient URL " + url);
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The token goes first; with no saved profile an empty token is sent instead, so login and
		// registration can run before anyone is signed in.
		if (withToken) {
			Profile profile = App.getInstance().getProfile();
			param.add(new BasicNameValuePair("token", profile == null ? "" : profile.getAuthenToken()));
		}
		// Fields are read as name/value pairs, so the array needs an even length; an odd length
		// makes fields[i + 1] run past the end and throw. Example: ("page", "2", "search", null)
		// sends page=2 and search with an empty value.
		for (int i = 0; i < fields.length; i += 2) {
			param.add(new BasicNameValuePair(fields[i], fields[i + 1] == null ? "" : fields[i + 1]));
		}
		// UTF-8 keeps non-ASCII names and text intact in the form body.
		post.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
		HttpResponse res = client.execute(post);
		// The whole body is read as UTF-8 text and logged before parsing; a body that is not a
		// JSON object makes the JSONObject constructor throw, which the callers turn into null or
		// false.
		String response = EntityUtils.toString(res.getEntity(), "UTF-8");
		KGLogger.printLog(3, "RestClient Response " + response);
		return new JSONObject(response);
	}

	/**
	 * Joins the endpoint to the portal base through KGenieApp.getClientApiUrl and sends it with
	 * the token.
	 */
	private JSONObject api(String endpoint, String... fields) throws Exception {
		return post(KGenieApp.getClientApiUrl(endpoint), fields);
	}

	private static boolean ok(JSONObject reply) {
		// The code is compared as text, so a numeric 200 also matches through optString, while a
		// missing code gives an empty string and counts as refused.
		return "200".equals(reply.optString("code"));
	}

	/** true when the server took the request; false when it refused it or could not be reached. */
	private boolean done(String endpoint, String... fields) {
		try {
			// Any exception, whether from the network, the encoding or the JSON parse, becomes
			// false, so callers cannot tell a refusal from an unreachable server.
			return ok(api(endpoint, fields));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The server's message, whether it took the request or not; null when it could not be reached. */
	private String message(String endpoint, String... fields) {
		try {
			// The message is returned on success as well as refusal; a reply with no "message"
			// gives an empty string, not null.
			return api(endpoint, fields).optString("message");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The reply's "data" array read into a new (mutable) list; empty when refused, null when unreachable. */
	private <T> List<T> list(Class<T> type, String endpoint, String... fields) {
		try {
			// read chooses between an empty list and the parsed one; only exceptions reach the
			// catch and give null, so screens have to check for null apart from empty.
			return read(type, api(endpoint, fields));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private <T> List<T> read(Class<T> type, JSONObject reply) {
		JSONArray data = reply.optJSONArray("data");
		// A refused reply and a successful one without a "data" array are treated alike and give a
		// fresh empty list.
		if (!ok(reply) || data == null) {
			return new ArrayList<T>();
		}
		// The array is turned back into text and parsed by Gson into an ArrayList of the given
		// class; keys with no matching field are skipped. Example: [{"id":"7","title":"A"}] read
		// as JournalFeed gives one item with id "7" and title "A", its other fields left as the
		// class initialises them.
		return gson.fromJson(data.toString(), TypeToken.getParameterized(ArrayList.class, type).getType());
	}

	// ---- login and session ----

	/** Logs in; on success keeps the profile and the blocker list and answers "true", else the server's message. */
	public String clientAuthLogin(String username, String password, Context context) {
		try {
			// The password typed here is handed on to login so it is saved in the profile together
			// with the new token.
			return login(api("api/user/login", "username", username, "password", password), password);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Logs in again with the kept token. */
	public String SilentAuthLogin(Context context) {
		try {
			// Passes the saved profile's password on so the profile login saves keeps it; with no
			// saved profile the lookup throws and the call returns null.
			return login(api("api/user/silentlogin"), App.getInstance().getProfile().getPassword());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String login(JSONObject reply, String password) throws Exception {
		// A refused login leaves the saved profile and the blocker list as they were and returns
		// the server's words.
		if (!ok(reply)) {
			return reply.optString("message");
		}
		JSONObject data = reply.getJSONObject("data");
		// The profile comes from data.profile; the password passed in is set on it before saving
		// through App, so the saved profile holds both the new token and the password.
		Profile profile = gson.fromJson(data.getJSONObject("profile").toString(), Profile.class);
		profile.setPassword(password);
		App.getInstance().saveProfile(profile);
		// The profile is saved before the blockers are read, so a reply without a "blockers" array
		// throws here with the profile already stored, and the public callers then return null.
		JSONArray blockers = data.getJSONArray("blockers");
		// The array is replaced rather than merged, sized to this reply; two blocker strings give
		// a two-element array.
		MyApplication.blockerlist = new String[blockers.length()];
		for (int i = 0; i < blockers.length(); i++) {
			MyApplication.blockerlist[i] = blockers.getString(i);
		}
		return "true";
	}

	public boolean logout(String userId, Context context) {
		// True only when the server answers code 200; the saved profile is not cleared here.
		return done("api/user/logout", "userid", userId);
	}

	/** Sends a new password to the address; the server's answer. */
	public String forgotPassword(String email, Context context) {
		// Null when the server cannot be reached, otherwise whatever "message" holds, success or
		// not.
		return message("api/user/forgot", "email", email);
	}

	/** Checks the code the server sent at registration: "true" when it verifies the account, else the server's message. */
	public String verifyOtp(String otp, Context context) {
		try {
			JSONObject reply = api("api/user/verify", "otp", otp);
			// Success comes back as the string "true" rather than the message, so callers compare
			// with "true" to tell it from the server's error text.
			return ok(reply) ? "true" : reply.optString("message");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---- registration and lists ----

	public String Register(String username, String fullname, String email, String mobile, String speciality,
			String zip, String state, String country, String division, String city, String password,
			Context context) {
		// Registration runs before login, so the token sent is the saved one or empty; the result
		// is the server's message either way, or null when unreachable.
		return message("api/user/register", "username", username, "fullname", fullname, "email", email,
				"mobile", mobile, "speciality", speciality, "zip", zip, "state", state, "country", country,
				"division", division, "city", city, "password", password);
	}

	public List<CMEFeed> getRegSpeciality(String type, Context context) {
		// Each of these four list calls returns CMEFeed items; an empty list means the server
		// refused and null means it could not be reached.
		return list(CMEFeed.class, "api/list/speciality", "type", type);
	}

	public List<CMEFeed> getRegSponserDivision(String type, Context context) {
		return list(CMEFeed.class, "api/list/division", "type", type);
	}

	public List<CMEFeed> getCountryList(String type, Context context) {
		return list(CMEFeed.class, "api/list/country", "type", type);
	}

	/**
	 * The states are chosen by the country id, sent as the field "country".
	 */
	public List<CMEFeed> getStateList(String countryId, Context context) {
		return list(CMEFeed.class, "api/list/state", "country", countryId);
	}

	/** {"values":[{"name":...}]}: the specialities. */
	public JSONObject getSpeciality() throws Exception {
		// Unlike the list calls, this throws on failure instead of returning null.
		return values("api/list/speciality");
	}

	/** {"values":[{"name":...}]}: the sponsoring divisions. */
	public JSONObject getSponser() throws Exception {
		return values("api/list/division");
	}

	private JSONObject values(String endpoint) throws Exception {
		// getJSONArray throws when the reply has no "data" array, so a refused request reaches the
		// caller as an exception.
		JSONArray data = api(endpoint).getJSONArray("data");
		JSONArray values = new JSONArray();
		for (int i = 0; i < data.length(); i++) {
			// Each entry's "title" becomes a "name"; data [{"title":"A"},{"title":"B"}] gives
			// {"values":[{"name":"A"},{"name":"B"}]}. An entry without "title" throws.
			values.put(new JSONObject().put("name", data.getJSONObject(i).getString("title")));
		}
		return new JSONObject().put("values", values);
	}

	/** [{"countryName", "pincodeLimit", "stateList":[{"name"}]}] */
	public JSONArray getCountryfields() throws Exception {
		// The data array is returned as it stands, without reshaping; a missing array throws.
		return api("api/list/countryfields").getJSONArray("data");
	}

	// ---- profile ----

	/** The raw reply: {"Profile":{...}}; null when the server could not be reached. */
	public String getUserProfile(Context context) {
		// The whole reply comes back as JSON text, success or refusal; only an unreachable server
		// gives null.
		return raw("api/user/profile");
	}

	/** The raw reply: {"data":{"carrer":[...],"education":[...],"affilation":{...}}}. */
	public String getPublicProfile(Context context) {
		return raw("api/user/publicprofile");
	}

	private String raw(String endpoint) {
		try {
			// The reply is parsed and written out again, so spacing may differ from the bytes the
			// server sent.
			return api(endpoint).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The server's message, or "false" when it refused the details. */
	public String UpdatePersonalDetails(String fullname, String division, String dob, String address,
			String country, String mobile, String mci, String speciality, String email, String username,
			Context context) {
		try {
			JSONObject reply = api("api/user/update", "fullname", fullname, "division", division, "dob", dob,
					"address", address, "country", country, "mobile", mobile, "mci", mci,
					"speciality", speciality, "email", email, "username", username);
			// On success the server's message is returned; a refusal and an exception both give
			// the string "false", so callers cannot tell them apart.
			return ok(reply) ? reply.optString("message") : "false";
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	public String saveUserProfile(String loginname, String firstname, String lastname, String salutation,
			String qualification, String speciality, String yearsOfPractice, String dob, String address1,
			String city, String state, String zip, String fax, String affiliation, String mci, String login,
			String password, String email, Context context) {
		// Several form names differ from the parameters: yearsOfPractice goes as
		// years_in_practice, affiliation as hospital and mci as deanumber.
		return message("api/user/save", "loginname", loginname, "firstname", firstname, "lastname", lastname,
				"salutation", salutation, "qualification", qualification, "speciality", speciality,
				"years_in_practice", yearsOfPractice, "dob", dob, "address1", address1, "city", city,
				"state", state, "zip", zip, "fax", fax, "hospital", affiliation, "deanumber", mci,
				"password", password, "email", email);
	}

	/** The server's message; a new password it takes is kept in the profile, as at login. */
	public String ResetPass(String newPassword, Context context) {
		try {
			JSONObject reply = api("api/user/password", "password", newPassword);
			// Only an accepted change touches the saved password, so after a refusal
			// SilentAuthLogin still sends the old one.
			if (ok(reply)) {
				Profile profile = App.getInstance().getProfile();
				// The profile is changed and saved again, so later silent logins send the new
				// password.
				profile.setPassword(newPassword);
				App.getInstance().saveProfile(profile);
			}
			return reply.optString("message");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** isprivate "1" hides the profile from other doctors, "0" shows it. */
	public boolean SetPrivate(String isprivate, Context context) {
		// The value goes as the form field is_private, passed through as given.
		return done("api/user/private", "is_private", isprivate);
	}

	/** A Base64 JPEG. */
	public boolean UploadPicture(String picture, Context context) {
		// The whole Base64 string travels in the form body, so the request grows with the image.
		return done("api/user/picture", "picture", picture);
	}

	public String RemovePic(Context context) {
		// Sends only the token; the result is the server's message, or null when unreachable.
		return message("api/user/picture/remove");
	}

	public String RequestAccessCode(Context context) {
		return message("api/user/accesscode");
	}

	public String UpgradeGold(String code, Context context) {
		// The code goes as the field "code"; the server's message is returned whether it took the
		// code or not.
		return message("api/user/upgrade", "code", code);
	}

	public boolean addExperience(String designation, String hospital, String start, String end,
			String currentlyWorkHere, Context context) {
		// start and end travel as duration and duration_end, and currentlyWorkHere as
		// i_currently_work_here, each passed through as text.
		return done("api/user/career/add", "designation", designation, "hospital", hospital, "duration", start,
				"duration_end", end, "i_currently_work_here", currentlyWorkHere);
	}

	public boolean updateExperience(String designation, String hospital, String start, String end,
			String currentlyWorkHere, String submissionId, Context context) {
		// The same fields as addExperience plus submission_id, which picks the entry to change.
		return done("api/user/career/update", "designation", designation, "hospital", hospital, "duration", start,
				"duration_end", end, "i_currently_work_here", currentlyWorkHere, "submission_id", submissionId);
	}

	public boolean DeleteExp(String submissionId, Context context) {
		// Removes the career entry whose submission_id is sent.
		return done("api/user/career/delete", "submission_id", submissionId);
	}

	public boolean addEducation(String course, String college, String start, String end, Context context) {
		// Education entries use the same duration and duration_end names as career entries.
		return done("api/user/education/add", "course", course, "college", college, "duration", start,
				"duration_end", end);
	}

	public boolean updateEducation(String course, String college, String start, String end,
			String submissionId, Context context) {
		// submission_id picks the education entry to change.
		return done("api/user/education/update", "course", course, "college", college, "duration", start,
				"duration_end", end, "submission_id", submissionId);
	}

	public boolean DeleteEdu(String submissionId, Context context) {
		return done("api/user/education/delete", "submission_id", submissionId);
	}

	/** Three empty names remove the affiliations. */
	public boolean addAffiliation(String hospital, String university, String association, Context context) {
		// The three names go together in one request as hospital, university and association.
		return done("api/user/affiliation", "hospital", hospital, "university", university,
				"association", association);
	}

	public boolean AskExpert(String name, String mobile, String email, String query, Context context) {
		// Posts the contact details and the question with the token; true only on code 200.
		return done("api/askexpert", "name", name, "mobile", mobile, "email", email, "query", query);
	}

	// ---- notifications ----

	/** The count of unread notifications, as text. */
	public String getBatch(Context context) {
		try {
			JSONObject reply = api("api/notification/count");
			// A refused reply gives null rather than "0", and a missing "data" makes getString
			// throw, which the catch also turns into null.
			return ok(reply) ? reply.getString("data") : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public List<NotifiFeed> getNotificationdata(Context context) {
		// Sends only the token; each item carries its own notificationid for the read and delete
		// calls.
		return list(NotifiFeed.class, "api/notification/list");
	}

	public boolean Notifiread(String notificationId, Context context) {
		// The notification is named by its notificationid, not by the id of the item it points to.
		return done("api/notification/read", "notificationid", notificationId);
	}

	public boolean Notifidelte(String notificationId, Context context) {
		// Uses the same field as Notifiread, so deletion also goes by notificationid.
		return done("api/notification/delete", "notificationid", notificationId);
	}

	// ---- likes, bookmarks, follows, views ----

	public boolean islike(String id, String type, Context context) {
		// Each of these six actions sends the item's id and type; false covers both a refusal and
		// an unreachable server.
		return done("api/action/like", "id", id, "type", type);
	}

	public boolean isunlike(String id, String type, Context context) {
		return done("api/action/unlike", "id", id, "type", type);
	}

	public boolean isadded(String id, String type, Context context) {
		return done("api/action/bookmark", "id", id, "type", type);
	}

	public boolean isunadded(String id, String type, Context context) {
		return done("api/action/unbookmark", "id", id, "type", type);
	}

	public boolean isfollowing(String id, String type, Context context) {
		return done("api/action/follow", "id", id, "type", type);
	}

	public boolean isunfollowing(String id, String type, Context context) {
		return done("api/action/unfollow", "id", id, "type", type);
	}

	/** Follows the doctor, or stops following one already followed. */
	public boolean isfollowingdoc(String doctorId, String type, Context context) {
		// The doctor's id travels as "id", like the item actions.
		return done("api/action/followdoc", "id", doctorId, "type", type);
	}

	/** status "going" or "not_going". */
	public boolean isGoingStatus(String id, String status, Context context) {
		// The event is named by id and the status is passed through as text.
		return done("api/action/going", "id", id, "status", status);
	}

	/** Records a view of the item at the portal path (such as api/dentopedia/detailed/case_studies/ID). */
	public boolean UpdateTracker(String path, Context context) {
		// The path itself is the endpoint and no fields are added, so only the token is posted;
		// api/dentopedia/detailed/case_studies/ID becomes a full portal address.
		return done(path);
	}

	/** Records a view of an item of the section (such as clinical_guidelines). */
	public boolean UpdateTrackerNew(String section, String id, Context context) {
		// Unlike UpdateTracker, section and id go as form fields to one fixed endpoint.
		return done("api/tracker", "section", section, "id", id);
	}

	// ---- the mixed feed, search, doctors ----

	/** The mixed feed: the items of the listed types (comma separated), by page. */
	public List<IViewFeed> getiViewdata(String types, String page, Context context) {
		// types and page pass through as text; types "Poll" with page "1" gives the first page of
		// polls, as getPollFeedDataNew sends.
		return list(IViewFeed.class, "api/feed/iview", "types", types, "page", page);
	}

	public List<IViewFeed> getPollFeedDataNew(String type, Context context) {
		// Requests the first page of Poll items from the mixed feed.
		return list(IViewFeed.class, "api/feed/iview", "types", "Poll", "page", "1");
	}

	/** Votes option (1 to 4) of the poll. */
	public boolean getPollResult(String pollId, String option, Context context) {
		// pollid and option go as text; the answer is only whether the vote was taken, not the
		// poll's counts.
		return done("api/poll/vote", "pollid", pollId, "option", option);
	}

	public List<IViewFeed> getiSearchdata(String text, String types, String page, Context context) {
		// Searches across the listed types one page at a time.
		return list(IViewFeed.class, "api/search", "search", text, "types", types, "page", page);
	}

	public List<IViewFeed> getiRecentdata(String text, String types, Context context) {
		// Recent and frequent searches take the same text and types but no page.
		return list(IViewFeed.class, "api/search/recent", "search", text, "types", types);
	}

	public List<IViewFeed> getFrequentSearchdata(String text, String types, Context context) {
		return list(IViewFeed.class, "api/search/frequent", "search", text, "types", types);
	}

	public List<YourFeed> getYourFeeddata(String types, Context context) {
		// The items are read into YourFeed, whose desc, doneon and userpic fields must match the
		// reply's keys.
		return list(YourFeed.class, "api/feed/yourfeed", "types", types);
	}

	public List<MyBookmark> getMyBookmarkFeeddata(String types, Context context) {
		// Bookmarks are read into MyBookmark, whose type field tells each item's kind.
		return list(MyBookmark.class, "api/feed/bookmarks", "types", types);
	}

	public List<LibraryFeed> getLibrarydata(String type, Context context) {
		// The library takes a single "type" where the feeds above take a list of "types".
		return list(LibraryFeed.class, "api/feed/library", "type", type);
	}

	public List<IViewFeed> getFollowDocFeed(Context context) {
		// Fixed at page 1; getFollowDocFeedNew takes the page instead.
		return list(IViewFeed.class, "api/doctors/suggested", "page", "1");
	}

	public List<IViewFeed> getFollowDocFeedNew(String page, Context context) {
		return list(IViewFeed.class, "api/doctors/suggested", "page", page);
	}

	public List<IViewFeed> getFollowDocSearchFeed(String page, String name, Context context) {
		// The same endpoint as the suggested-doctor pages, with a "search" name added.
		return list(IViewFeed.class, "api/doctors/suggested", "page", page, "search", name);
	}

	public List<IViewFeed> getFollowerDocFeed(String page, Context context) {
		// Followers and following are separate endpoints, each read page by page into IViewFeed.
		return list(IViewFeed.class, "api/doctors/followers", "page", page);
	}

	public List<IViewFeed> getFollowingDocFeed(String page, Context context) {
		return list(IViewFeed.class, "api/doctors/following", "page", page);
	}

	// ---- the sections: categories, then items by category and page ----

	private <T> List<T> categories(Class<T> type, String section) {
		// Every section shares these three helpers: categories sends only the section, items adds
		// category and page, and search adds search text and page.
		return list(type, "api/content/categories", "section", section);
	}

	private <T> List<T> items(Class<T> type, String section, String category, String page) {
		// An empty category or page goes as an empty field, as getOCDFeed and the first-page
		// getters send.
		return list(type, "api/content/list", "section", section, "category", category, "page", page);
	}

	private <T> List<T> search(Class<T> type, String section, String text, String page) {
		// Uses the same list endpoint as items but sends "search" in place of "category".
		return list(type, "api/content/list", "section", section, "search", text, "page", page);
	}

	public List<Clinical> getClinicalFeedData(String type, Context context) {
		// The clinical section key ends with an underscore, and the detail and search calls use
		// that same key.
		return categories(Clinical.class, "clinical_guidelines_");
	}

	public List<Clinical> getCLinicalFeedDataDetail(String category, String page, Context context) {
		return items(Clinical.class, "clinical_guidelines_", category, page);
	}

	public List<Clinical> getClinicalSearch(String text, String page, Context context) {
		return search(Clinical.class, "clinical_guidelines_", text, page);
	}

	/** The categories of a Dentopedia section, by its key (such as dentopedia_case_studies_category). */
	public List<Clinical> getDentoSpeciality(String key, Context context) {
		// replace removes every "_category" in the key, so dentopedia_case_studies_category
		// becomes dentopedia_case_studies, the section getCaseFeed lists.
		return categories(Clinical.class, key.replace("_category", ""));
	}

	public List<Clinical> getCDEFeed(String category, String page, Context context) {
		// The four Dentopedia lists differ only in the section name they send.
		return items(Clinical.class, "dentopedia_scientific_cde_videos", category, page);
	}

	public List<Clinical> getCaseFeed(String category, String page, Context context) {
		return items(Clinical.class, "dentopedia_case_studies", category, page);
	}

	public List<Clinical> getDentoPresentaiton(String category, String page, Context context) {
		return items(Clinical.class, "dentopedia_presentation", category, page);
	}

	public List<Clinical> getProcedureFeed(String category, String page, Context context) {
		return items(Clinical.class, "dentopedia_procedure_videos", category, page);
	}

	/** One OCD academy section: articles, cases or patient_education. */
	public List<Clinical> getOCDFeed(String section, String page, Context context) {
		// "cases" gives the section ocd_cases, sent with an empty category.
		return items(Clinical.class, "ocd_" + section, "", page);
	}

	public List<Rmafeed> getRmaFeedData(String type, Context context) {
		// The RMA categories and their items both use the regional_medical_advisor section.
		return categories(Rmafeed.class, "regional_medical_advisor");
	}

	public List<Rmafeed> getRmafeedDataDetail(String category, String page, Context context) {
		return items(Rmafeed.class, "regional_medical_advisor", category, page);
	}

	public List<EBookFeed> getEbookFeedData(String type, Context context) {
		return categories(EBookFeed.class, "ebooks");
	}

	public List<EBookFeed> getEbookFeedDataDetail(String category, String page, Context context) {
		return items(EBookFeed.class, "ebooks", category, page);
	}

	public List<EBookFeed> getEbooksSearch(String text, String page, Context context) {
		return search(EBookFeed.class, "ebooks", text, page);
	}

	public List<EBookFeed> getEbooksData(String type, Context context) {
		// The first page of ebooks with an empty category.
		return items(EBookFeed.class, "ebooks", "", "1");
	}

	public List<PPTFeed> getPPTFeedData(String type, Context context) {
		// The presentation key ends with an underscore, shared by the detail and search calls.
		return categories(PPTFeed.class, "presentation_");
	}

	public List<PPTFeed> getPPTFeedDataDetail(String category, String page, Context context) {
		return items(PPTFeed.class, "presentation_", category, page);
	}

	public List<PPTFeed> getPPTSearch(String text, String page, Context context) {
		return search(PPTFeed.class, "presentation_", text, page);
	}

	public List<CMEFeed> getCmeFeedData(String type, Context context) {
		return categories(CMEFeed.class, "cme");
	}

	/** The CME case studies of a speciality; keeps the counts of those available and completed for the totals. */
	public List<CMEFeed> getCmeFeedDataDetail(String speciality, Context context) {
		try {
			JSONObject reply = api("api/cme/list", "speciality", speciality);
			// The counts are stored before the list is read and even when the reply is refused;
			// optInt gives 0 for a missing count.
			MyApplication.availablecme = reply.optInt("available");
			MyApplication.completedcme = reply.optInt("completed");
			// read gives an empty list for a refused reply, so zero counts and an empty list can
			// arrive together.
			return read(CMEFeed.class, reply);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The CME transcripts of a speciality. */
	public List<CMEFeed> getTransFeedDataDetail(String speciality, Context context) {
		// The speciality travels as the category, with an empty page.
		return items(CMEFeed.class, "cme_transcript", speciality, "");
	}

	public List<CMEFeed> getCmeData(String type, Context context) {
		return items(CMEFeed.class, "cme", "", "1");
	}

	public List<ChannelLinks> getNewsDatalinks(String type, Context context) {
		// Channels come back as ChannelLinks, while a channel's items come back as NewsFeed from
		// the same news section.
		return categories(ChannelLinks.class, "news");
	}

	public List<NewsFeed> getNewsFeedDetails(String channel, Context context) {
		return items(NewsFeed.class, "news", channel, "");
	}

	public List<Webinarfeed> getWebFeedData(String type, Context context) {
		return categories(Webinarfeed.class, "webinar");
	}

	/** The upcoming webinars of a category. */
	public List<Webinarfeed> getWebfeedDataDetail(String category, Context context) {
		// Upcoming and completed webinars are separate sections, webinar and webinar_completed,
		// read into different classes.
		return items(Webinarfeed.class, "webinar", category, "");
	}

	/** The completed webinars of a category. */
	public List<WebinarCompfeed> getWebCompletedfeedData(String category, Context context) {
		return items(WebinarCompfeed.class, "webinar_completed", category, "");
	}

	/** The events from one date to another ("yyyy-MM-dd"). */
	public List<CalendarFeed> Calendarfeed(String from, String to, Context context) {
		// Both dates are passed through as text, unchecked here.
		return list(CalendarFeed.class, "api/content/calendar", "from", from, "to", to);
	}

	public List<JournalFeed> getJournalLinkFeedData(String type, Context context) {
		return categories(JournalFeed.class, "journal");
	}

	/** The trending journals of a speciality. */
	public List<JournalFeed> getArticleFeedDataDetail(String speciality, String page, Context context) {
		// Journals come from the journal section with the speciality as category.
		return items(JournalFeed.class, "journal", speciality, page);
	}

	/** The trending articles of a speciality, of the journal picked last (MyApplication.articalid). */
	public List<JournalFeed> getJFeedDataDetail(String speciality, String page, Context context) {
		// MyApplication.articalid is read at call time, so it has to be set before this call; a
		// null id goes as an empty field.
		return list(JournalFeed.class, "api/journal/articles", "section", "journal_article", "category", speciality,
				"page", page, "journal", MyApplication.articalid);
	}

	public List<JournalFeed> getJournalSearch(String text, String page, Context context) {
		// Searches the journal_article section, so it finds articles rather than journals.
		return search(JournalFeed.class, "journal_article", text, page);
	}

	public List<JournalFeed> getJournalData(String type, Context context) {
		return items(JournalFeed.class, "journal", "", "1");
	}

	public List<ArticleFeed> getArticledata(String type, Context context) {
		// The first page of the journal_article section, read into ArticleFeed.
		return items(ArticleFeed.class, "journal_article", "", "1");
	}

	/** Asks the portal to e-mail an article that has no full text online. */
	public boolean senddocreq(String journal, String title, String an, String authors, Context context) {
		// journal, title, an and authors go as form fields of the same names; true only on code
		// 200.
		return done("api/journal/docrequest", "journal", journal, "title", title, "an", an, "authors", authors);
	}

	// ---- the EBSCO-style journal service ----

	private JSONObject journal(String endpoint, String... fields) throws Exception {
		// The journal service gets no portal token; its address is JOURNAL_API followed by the
		// endpoint.
		JSONObject reply = post(JOURNAL_API + endpoint, false, fields);
		if (!ok(reply)) {
			// A reply without code 200 becomes an Exception carrying the service's message, which
			// the public journal methods pass on to their callers.
			throw new Exception(reply.optString("message"));
		}
		return reply;
	}

	public String getJournalAuth() throws Exception {
		// First step of the journal sequence: the AuthToken from here feeds getJournalSession and
		// every later call.
		return journal("authservice/rest/uidauth").getString("AuthToken");
	}

	public String getJournalSession(String auth) throws Exception {
		// The SessionToken, together with the auth token, has to go with every search and
		// retrieve; getString throws when it is missing.
		return journal("edsapi/rest/createsession", "auth", auth).getString("SessionToken");
	}

	/** A page of the publication's records. */
	public List<Journalfeedindi2> getJournalDataEbsco2(String auth, String session, String page, String publicationId)
			throws Exception {
		// page and publicationId go as text; since journal already threw on refusal, read gives an
		// empty list only when "data" is missing.
		return read(Journalfeedindi2.class, journal("edsapi/rest/search", "auth", auth, "session", session,
				"page", page, "publication", publicationId));
	}

	/** A page of the publication's records whose field (TX any text, TI title, AU author) holds the text. */
	public List<Journalfeedindi2> getJournalDataEbscoSearch(String auth, String session, String page,
			String publicationId, String field, String text) throws Exception {
		// field and text narrow the search; field TI with some text matches records whose title
		// holds it.
		return read(Journalfeedindi2.class, journal("edsapi/rest/search", "auth", auth, "session", session,
				"page", page, "publication", publicationId, "field", field, "text", text));
	}

	/** The record's full-text link, or "null" where it has none. */
	public String getJournalDataEbsco3(String auth, String session, String an, String dbid) throws Exception {
		// A missing "data" gives the four-letter string "null", not a Java null, so callers
		// compare text.
		return journal("edsapi/rest/retrieve", "auth", auth, "session", session, "an", an, "dbid", dbid)
				.optString("data", "null");
	}
}
