/*
 * Collects the address part of a multi-screen profile form: country, state, city, pin code and two
 * address lines. onCreate binds the widgets and starts CountryTask, which fetches countries with
 * their state lists and pin code lengths on a background thread. Its onPostExecute fills the
 * country and state spinners and then calls getinten to prefill the form from the launching
 * intent. The next link checks the pin code length for the selected country and then calls
 * attemptLogin. attemptLogin checks the required fields and passes every profile value on to
 * ProfileActivity3. countryName, pinlimit and hashMap are built by CountryTask and read afterwards
 * on the UI thread.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.ixrerix.knowledgegenie.model.ProfileData;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity2 extends Activity {

	private EditText firstnameValue = null;
	private EditText emailValue = null;
	private EditText phoneValue = null;
	private static Calendar dobCalendar = null;
	EditText dobtxtview = null;
	private int mYear;
	private int mMonth;
	private int mDay;
	private RestClient mRestClient = null;
	Spinner special = null;
	Spinner countrybox = null;
	Spinner statebox = null;
	EditText citybox = null;
	EditText pinbox = null;
	EditText addressbox1 = null;
	EditText addressbox2 = null;

	private ProfileData mProfileData = null;
	/**
	 * Cleared by the country spinner's first selection callback; every later selection reloads the
	 * state spinner.
	 */
	boolean first = true;
	Typeface faceB, faceC, faceCL, faceCB;
	TextView link, link2;
	TextView title;
	TextView back;
	TextView mobiletxt;
	TextView emailtxt;
	TextView specailtxt;
	TextView submit;
	TextView fnametxt;
	TextView pincodetxt;
	ImageView tick;
	ImageView tickback;
	LinearLayout midlay;
	LinearLayout personallay;
	LinearLayout proflay;
	LinearLayout loclay;
	LinearLayout bottomlay;
	/**
	 * Country names in server order; index i here is spinner position i and matches pinlimit index
	 * i, and each name is a key in hashMap.
	 */
	List<String> countryName;
	/**
	 * Replaced with a new list for each country in CountryTask, so after loading it holds the last
	 * country's states.
	 */
	List<String> statenames;
	List<String> statelist;

	List<String> listDataHeader;
	/**
	 * Required pin code digit count per country, indexed like countryName.
	 */
	List<Integer> pinlimit;
	/**
	 * Maps a country name to its state names; a repeated country name overwrites the earlier entry
	 * here while countryName keeps both.
	 */
	HashMap<String, List<String>> hashMap;
	/**
	 * Profile values read from the intent extras (or the profile response) and passed unchanged to
	 * ProfileActivity3 by attemptLogin.
	 */
	String loginname;
	String namesuffix;
	String salutation;
	String firstname;
	String lastname;
	String about_me;
	String specialty;
	String years_in_practice;
	String dob;
	String address1;
	String address2;
	String city;
	String country;
	String state;
	String zip;
	String fax;
	String hospital;
	String deanumber;
	String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.profileactivity2);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri_Bold.ttf");
		mProfileData = new ProfileData();

		// Get Current Date
		final Calendar c = Calendar.getInstance();
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);
		dobCalendar = Calendar.getInstance();

		link = (TextView) findViewById(R.id.link);
		link2 = (TextView) findViewById(R.id.link1);
		countrybox = (Spinner) findViewById(R.id.country);
		statebox = (Spinner) findViewById(R.id.stateview);
		citybox = (EditText) findViewById(R.id.city);
		pinbox = (EditText) findViewById(R.id.pincode);
		addressbox1 = (EditText) findViewById(R.id.addressline1);
		addressbox2 = (EditText) findViewById(R.id.addressline2);
		personallay = (LinearLayout) findViewById(R.id.play);
		loclay = (LinearLayout) findViewById(R.id.locationlay);
		proflay = (LinearLayout) findViewById(R.id.proflay);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		link.setTypeface(faceB);
		link2.setTypeface(faceB);
		// Shared by CountryTask and SpecialityTask for their network calls.
		mRestClient = new RestClient();

		back = (TextView) findViewById(R.id.back);
		back.setTypeface(faceCL);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		proflay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		personallay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pin code must have exactly the digit count listed for the selected country,
				// e.g. pincodeLimit 6 accepts "560001" and rejects "56001". pinlimit is null until
				// CountryTask finishes, so taps before then, or with no country selected, are
				// ignored. The null check is always true because toString never returns null here.
				if (pinlimit == null || countrybox.getSelectedItemPosition() < 0
						|| countrybox.getSelectedItemPosition() >= pinlimit.size()) {
					return;
				}
				if (pinbox.getText().toString() != null
						&& pinbox.getText().toString().length() == pinlimit
								.get(countrybox.getSelectedItemPosition())) {
					attemptLogin();
				} else {
					String message = null;
					// For a limit of 6 this reads "Pin code should be 6 digit".
					message = "Pin code should be "
							+ pinlimit
									.get(countrybox.getSelectedItemPosition())
							+ " digit";
					DialogUtils.showToast(ProfileActivity2.this, message);

				}
			}
		});

		link2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back to ProfileActivity and closes this screen without passing any extras.
				Intent five = new Intent(ProfileActivity2.this,
						ProfileActivity.class);

				startActivity(five);
				ProfileActivity2.this.finish();
			}
		});

		// No action is taken here; the chosen state is read straight from statebox when
		// attemptLogin builds the intent.
		statebox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				TextView t = (TextView) view;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		countrybox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				TextView t = (TextView) view;
				// The first selection comes from the initial adapter setup and is skipped
				if (first == true) {
					first = false;
				} else {
					showStates(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Started only after all listeners are set; the spinners stay empty until its
		// onPostExecute runs.
		CountryTask fetch = new CountryTask();
		fetch.execute();
	}

	public void attemptLogin() {
		boolean cancel = false;

		String pin = pinbox.getText().toString();
		String add = addressbox1.getText().toString();
		String city = citybox.getText().toString();

		String message = null;
		if (city == null || city.length() == 0) {
			message = "Enter City";
			cancel = true;
		} else if (pin == null || pin.length() == 0) {
			message = "Enter Pin Code";
			cancel = true;
		} else if (add == null || add.length() == 0) {
			message = "Enter Address";
			cancel = true;
		}

		if (cancel) {
			DialogUtils.showToast(ProfileActivity2.this, message);
		} else {
			// When offline, nothing is forwarded and the user stays on this screen with the
			// entered values.
			if (ConnectionCheck.isNetworkAvailable(ProfileActivity2.this)) {
				Intent five = new Intent(this, ProfileActivity3.class);
				five.putExtra("loginname", loginname);
				five.putExtra("email", email);
				five.putExtra("namesuffix", namesuffix);
				five.putExtra("salutation", salutation);
				five.putExtra("firstname", firstname);
				five.putExtra("lastname", lastname);
				five.putExtra("about_me", about_me);
				five.putExtra("specialty", specialty);
				five.putExtra("years_in_practice", years_in_practice);
				five.putExtra("dob", dob);
				// Address, city, country, state and zip come from the widgets rather than the
				// fields loaded from extras, so edits made on this screen are what get forwarded.
				five.putExtra("address1", addressbox1.getText().toString());
				five.putExtra("address2", addressbox2.getText().toString());
				five.putExtra("city", citybox.getText().toString());
				// The link handler only calls this after confirming the selected country position
				// lies within pinlimit, so a country is selected here.
				five.putExtra("country", countrybox.getSelectedItem()
						.toString());
				// getSelectedItem is null when the state spinner has no entries, so no state is
				// sent then.
				if (statebox.getSelectedItem() != null) {
					five.putExtra("state", statebox.getSelectedItem().toString());
				}
				five.putExtra("zip", pinbox.getText().toString());
				// Fax, hospital and DEA number are not editable here; they pass through as loaded
				// and are null when the extra was absent.
				five.putExtra("fax", fax);
				five.putExtra("hospital", hospital);
				five.putExtra("deanumber", deanumber);
				startActivity(five);
				// Finishing removes this screen from the back stack, so going back from
				// ProfileActivity3 does not return here.
				this.finish();
			} else {
				DialogUtils.showToast(ProfileActivity2.this, getResources()
						.getString(R.string.check_network));
			}
		}
	}

	/**
	 * Puts the states of the country at this position of countryName in the state spinner.
	 * hashMap.get returns null for a name missing from the map, and ArrayAdapter then has no
	 * backing list.
	 */
	private void showStates(int country) {
		// create an array adapter and pass the required parameter
		// in our case pass the context, drop down layout , and array.
		ArrayAdapter<String> stateArrayAdapter = new ArrayAdapter<String>(
				ProfileActivity2.this, R.layout.spinner_item,
				hashMap.get(countryName.get(country)));
		stateArrayAdapter
				.setDropDownViewResource(R.layout.spinner_item);
		// assign adapter to spinner
		statebox.setAdapter(stateArrayAdapter);
	}

	/*
	 * Fills the form and the profile fields from the launching intent's extras
	 */
	public void getinten() {
		// Must run after CountryTask has filled countryName and hashMap, because the country and
		// state extras are matched against them.
		Intent getI = getIntent();

		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("loginname"))) {
			loginname = getI.getStringExtra("loginname");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("country"))) {

			country = getI.getStringExtra("country");

			System.out.println("country selection: " + countryName);
			// Matching ignores case, e.g. extra "india" selects "India"; with no match the spinner
			// keeps position 0 and the first country's states.
			for (int sIndex = 0, size = countryName.size(); sIndex < size; sIndex++) {
				System.out.println("country selection index: "
						+ countryName.get(sIndex));
				if (countryName.get(sIndex).equalsIgnoreCase(country)) {
					countrybox.setSelection(sIndex);
					showStates(sIndex);
					System.out.println("get country selection: "
							+ countrybox.getSelectedItem());
					break;
				}
			}

		}
		// Without a country extra, the selected position is still 0 from onPostExecute, so the
		// state is searched in the first country's list.
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("state"))) {

			// The state is looked up in the selected country's list, which matches what statebox
			// holds at this moment, since the country block above loads that list.
			List<String> stateArray = hashMap.get(countryName.get(countrybox
					.getSelectedItemPosition()));
			System.out.println("state selection: " + stateArray);
			state = getI.getStringExtra("state");
			// A state name not found in the list leaves statebox on its first entry, which is then
			// what attemptLogin sends.
			for (int sIndex = 0, size = stateArray.size(); sIndex < size; sIndex++) {
				System.out.println("state selection index: "
						+ stateArray.get(sIndex));
				if (stateArray.get(sIndex).equalsIgnoreCase(state)) {
					statebox.setSelection(sIndex);
					System.out.println("get state selection: "
							+ statebox.getSelectedItem());
					break;
				}
			}

		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("zip"))) {
			zip = getI.getStringExtra("zip");
			// The zip extra is what the pin length check in the link handler measures.
			pinbox.setText(zip);
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("fax"))) {
			// These values are only stored, not shown, and are forwarded as they are by
			// attemptLogin.
			fax = getI.getStringExtra("fax");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("hospital"))) {
			hospital = getI.getStringExtra("hospital");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("deanumber"))) {
			deanumber = getI.getStringExtra("deanumber");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("email"))) {
			email = getI.getStringExtra("email");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("namesuffix"))) {
			namesuffix = getI.getStringExtra("namesuffix");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("salutation"))) {
			salutation = getI.getStringExtra("salutation");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("firstname"))) {
			firstname = getI.getStringExtra("firstname");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("lastname"))) {
			lastname = getI.getStringExtra("lastname");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("about_me"))) {
			about_me = getI.getStringExtra("about_me");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("specialty"))) {
			specialty = getI.getStringExtra("specialty");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("years_in_practice"))) {
			years_in_practice = getI.getStringExtra("years_in_practice");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("dob"))) {
			dob = getI.getStringExtra("dob");
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("address1"))) {
			address1 = getI.getStringExtra("address1");
			// Only these address fields and the city are shown in widgets; attemptLogin later
			// reads them back from the widgets.
			addressbox1.setText(address1);
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("address2"))) {
			address2 = getI.getStringExtra("address2");
			addressbox2.setText(address2);
		}
		if ((getIntent().getExtras() != null)
				&& (getIntent().getExtras().containsKey("city"))) {
			city = getI.getStringExtra("city");
			citybox.setText(city);
		}

	}

	/*
	 * Get Speciality
	 */
	public class SpecialityTask extends AsyncTask<Void, Void, String> {
		/**
		 * Progress dialog shown while the request runs; creation failures are caught so the task
		 * still runs.
		 */
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(ProfileActivity2.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Expects an object whose "values" array holds entries with a "name"; each name
				// becomes one spinner entry in response order.
				JSONObject jobj = mRestClient.getSpeciality();
				JSONArray jarry = jobj.getJSONArray("values");
				System.out.println("jobj: " + jobj);
				listDataHeader = new ArrayList<String>();
				for (int i = 0; i < jarry.length(); i++) {
					listDataHeader.add(jarry.getJSONObject(i).getString("name"));
					System.out
							.println("link: "
									+ jarry.getJSONObject(i).getString("name"));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				// Exceptions while dismissing or filling the spinner are caught and ignored.
				mProgressHUD.dismiss();
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						ProfileActivity2.this, R.layout.spinner_item,
						listDataHeader);

				dataAdapter.setDropDownViewResource(R.layout.spinner_item);
				special.setAdapter(dataAdapter);

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Async Task to Get User Profile Data
	 */
	private class GetUserProfile extends AsyncTask<Void, Void, String> {
		/**
		 * This field hides the activity's mRestClient; the task builds its own client in
		 * onPreExecute.
		 */
		private RestClient mRestClient = null;
		private Gson mGson = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mRestClient = new RestClient();
		}

		@Override
		protected String doInBackground(Void... params) {
			// The raw response string, or null, is parsed on the UI thread in onPostExecute.
			return mRestClient.getUserProfile(getApplicationContext());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				if (result != null) {
					System.out.println("result: " + result);
					JSONObject jobj = new JSONObject(result);
					JSONArray jArray = new JSONArray();
					// The profile is the first element of the "profileData" array, e.g.
					// {"profileData":[{"city":"Pune"}]} gives an object whose city is "Pune".
					jArray = jobj.getJSONArray("profileData");
					JSONObject json_data = new JSONObject(jArray.getString(0));

					System.out.println("json 2" + json_data);

					if (json_data.has("firstname")) {
						firstnameValue.setText(json_data.getString("firstname"));

					}
					if (json_data.has("phone")) {
						phoneValue.setText(json_data.getString("phone"));

					}
					if (json_data.has("email")) {
						emailValue.setText(json_data.getString("email"));

					}

					if (json_data.has("state")) {
						String statelist[] = getResources().getStringArray(
								R.array.state);

					}

					if (json_data.has("namesuffix")) {
						String namelist[] = getResources().getStringArray(
								R.array.state);

					}

					if (json_data.has("dob")) {
						String date = json_data.getString("dob");
						try {

							dobtxtview.setText(date);

						} catch (Exception e) {
							System.out.println("Excep" + e);
						}
					}
					// Each key is optional; a key missing from the response leaves the field with
					// its earlier value.
					if (json_data.has("loginname")) {
						loginname = json_data.getString("loginname");
					}
					if (json_data.has("namesuffix")) {
						namesuffix = json_data.getString("namesuffix");
					}
					if (json_data.has("salutation")) {
						salutation = json_data.getString("salutation");
					}
					if (json_data.has("lastname")) {
						lastname = json_data.getString("lastname");
					}
					if (json_data.has("about_me")) {
						about_me = json_data.getString("about_me");
					}
					if (json_data.has("specialty")) {
						specialty = json_data.getString("specialty");
					}
					if (json_data.has("years_in_practice")) {
						years_in_practice = json_data
								.getString("years_in_practice");
					}
					if (json_data.has("address1")) {
						address1 = json_data.getString("address1");
					}
					if (json_data.has("address2")) {
						address2 = json_data.getString("address2");
					}
					if (json_data.has("city")) {
						city = json_data.getString("city");
					}
					if (json_data.has("country")) {
						country = json_data.getString("country");
					}
					if (json_data.has("state")) {
						state = json_data.getString("state");
					}
					if (json_data.has("zip")) {
						zip = json_data.getString("zip");
					}
					if (json_data.has("fax")) {
						fax = json_data.getString("fax");
					}
					if (json_data.has("hospital")) {
						hospital = json_data.getString("hospital");
					}
					if (json_data.has("deanumber")) {
						deanumber = json_data.getString("deanumber");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Loads the countries with their states and pin code lengths
	 */
	public class CountryTask extends AsyncTask<Void, Void, String> {
		/**
		 * Progress dialog shown for the duration of the country download.
		 */
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(ProfileActivity2.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Each element is expected to carry "countryName", a "stateList" of objects with
				// "name", and an integer "pincodeLimit".
				JSONArray jarry = mRestClient.getCountryfields();
				System.out.println("jobj: " + jarry);
				// The collections are recreated on each run, so the spinners show only the latest
				// download.
				countryName = new ArrayList<String>();
				pinlimit = new ArrayList<Integer>();
				hashMap = new HashMap<String, List<String>>();
				for (int i = 0; i < jarry.length(); i++) {

					statenames = new ArrayList<String>();
					JSONArray jarr = new JSONArray();
					jarr = jarry.getJSONObject(i).getJSONArray("stateList");
					for (int ii = 0; ii < jarr.length(); ii++) {
						statenames.add(jarr.getJSONObject(ii)
								.getString("name"));
					}
					hashMap.put(jarry.getJSONObject(i)
							.getString("countryName"), statenames);
					System.out.println("state name: " + statenames);
					System.out.println("country name: "
							+ jarry.getJSONObject(i).getString("countryName"));
					countryName.add(jarry.getJSONObject(i).getString(
							"countryName"));
					// If an entry fails partway, countryName can hold one more item than pinlimit;
					// the link handler's size check keeps such a country from passing validation.
					pinlimit.add(jarry.getJSONObject(i).getInt("pincodeLimit"));
				}

			} catch (Exception e) {
				// A failure stops the loop and keeps the countries already read; the spinner then
				// shows only those.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				mProgressHUD.dismiss();
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						ProfileActivity2.this, R.layout.spinner_item,
						countryName);

				dataAdapter.setDropDownViewResource(R.layout.spinner_item);
				countrybox.setAdapter(dataAdapter);

				// Loads the first country's states to match the spinner's default position before
				// any extras are applied.
				showStates(0);
				// Called here, not in onCreate, because prefilling country and state needs the
				// downloaded lists.
				getinten();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
