/*
 * Searches fuel stations by zip code or by city and state, optionally narrowed by the DEF and bio
 * checkboxes, and then opens a results screen. onCreate loads every station from the local
 * database once. The search button checks the input and starts LoadLocations, which geocodes the
 * query over HTTP and measures each station's distance from the returned point. It keeps stations
 * within 200 that pass the checkbox and state/zip filters, and fills the shared
 * FleetCards.selectedFuelStations in ascending distance order. onPostExecute then opens
 * ListOfAddress or NoLocationFound, depending on whether that list is empty.
 */
package com.cydelor.fleet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.calculations.Distance;
import com.cydelor.fleet.database.DataBaseHelper;
import com.cydelor.fleet.info.FuelStation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchZipCode extends Activity implements AdapterView.OnItemSelectedListener {
	private EditText txtZipCode;
	private EditText txtCity;
	private Spinner txtState;
	public String zipCode;
	public String city;
	public String state;
	public int checkBox_count;
	private Handler mHandler = new Handler();
	private boolean isFirstTime = true;
	private boolean doIT = true;
	/**
	 * Filled once in onCreate; LoadLocations reads it on the background thread and uses its
	 * indexes as keys in closeFuelStations.
	 */
	private Vector<FuelStation> allFuelStations;
	private double mLatitude;
	private double mLongitude;
	private static final String tag = "FleetFuel";
	private Button btnSearch;
	private Button btnBack;
	/**
	 * Holds "DC" until the spinner first reports a selection; onItemSelected then replaces it with
	 * the chosen item's text.
	 */
	private String selectedState = "DC";
	/**
	 * Maps a station's index in allFuelStations to its distance from the geocoded point; after
	 * sorting it is a LinkedHashMap in ascending distance order.
	 */
	private HashMap<Integer, Double> closeFuelStations = new HashMap<Integer, Double>();
	private CheckBox def_checkbox;
	private CheckBox bio_checkbox;

	public static final int INITIAL_POSITION = 0;

	private Thread GetLocations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbyzip);
		this.txtZipCode = (EditText) findViewById(R.id.txtZipCode);
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		
		this.txtCity = (EditText) findViewById(R.id.txtCity);
		this.txtState = (Spinner) findViewById(R.id.txtState);
		txtState.setSelection(INITIAL_POSITION);
		txtState.setOnItemSelectedListener(this);
		this.btnSearch = (Button) findViewById(R.id.btnSearch);
		this.btnBack = (Button) findViewById(R.id.btnBack);
		this.def_checkbox = (CheckBox) findViewById(R.id.checkBox_Def);
		this.bio_checkbox = (CheckBox) findViewById(R.id.checkBox_Bio);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.states_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtState.setAdapter(adapter);
        
        try {
        	// The SQLException is rethrown, so a database that cannot be opened ends onCreate
        	// before the list or listeners are set up.
        	myDbHelper.openDataBase();
        	allFuelStations = myDbHelper.getAllFuelStation();
        	// Clears results left over from an earlier search, since the shared list also feeds
        	// the result screens.
        	FleetCards.selectedFuelStations.clear();
        	
        } catch (SQLException sqle) {
        	throw sqle;
        }
		
        myDbHelper.close();
        
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("DATABASE SIZE:::::::::"+allFuelStations.size());
				for (int i = 0; i < allFuelStations.size(); i++) {
					FuelStation fuelStation = allFuelStations.get(i);
					fuelStation.getmAddress();
					fuelStation.getmCity();
					fuelStation.getmState();
				}
				// The state comes from the spinner and starts as "DC", so this condition holds
				// whenever selectedState is non-empty, even if both text fields are blank.
				if (!txtZipCode.getText().toString().trim().equals("")  || !txtCity.getText().toString().trim().equals("") ||   !selectedState.equals("")  ) { // checking for empty values
					// if search is based on zip code and city
					zipCode = txtZipCode.getText().toString().trim();
					city = txtCity.getText().toString().trim();
					state = selectedState;
					// A non-empty zip takes priority; city and state are only used when the zip
					// field is blank.
					if (!zipCode.equals("")){
						if (!containsOnlyNumbers(zipCode)){
							Toast.makeText(SearchZipCode.this,"Please enter a valid zipcode", Toast.LENGTH_LONG).show();
						}else{
							// One parameter makes doInBackground take the zip branch; two
							// parameters select the city/state branch.
							new LoadLocations().execute(zipCode);
						}
					}else {
						new LoadLocations().execute(city,state);
					}	
					
				}else {
					Toast.makeText(SearchZipCode.this,"Please enter a zip code, city or state ", Toast.LENGTH_LONG).show();										
				}
			}
		});

		this.btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchZipCode.this.finish();
			}
		});

	}
	
	
	
	/**
	 * Uses Character.isDigit, so "20001" passes while "2000a" or "20 01" fail; an empty or null
	 * string returns false.
	 */
	public  boolean containsOnlyNumbers(String str) {
		 
	    //It can't contain only numbers if it's null or empty...
	    if (str == null || str.length() == 0)
	        return false;
	    	
	    for (int i = 0; i < str.length(); i++) {
	 
	        //If we find a non-digit character we return false.
	        if (!Character.isDigit(str.charAt(i)))
	            return false;
	    }
	 
	    return true;
	}


	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Stores the display text of the chosen entry, which is matched against each station's
		// getmState() during filtering.
		selectedState = parent.getItemAtPosition(pos).toString();
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	private static final String mContentType = "application/json";

	// specifically handles an HTTP POST request
	public static Object sendRequest(String address) {
		HttpPost httpPost = new HttpPost(address);
		httpPost.setHeader("Content-Type", mContentType);

		HttpClient client = new DefaultHttpClient();
		try {

			HttpResponse response = client.execute(httpPost);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				sb.append(line + NL);
			}
			reader.close();

			return sb.toString();
		} catch (Exception e) {
			Log.e("error","error");
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	private class GetLatLong extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... params) {
			return null;
		}

	}

	private class LoadLocations extends AsyncTask<String, String, Void> {
		private String postCode;
		private String value;
		private boolean error = false;
		private ProgressDialog mProgressDialog;

		protected Void doInBackground(String... params) {
			String url = "";
			// The zip search passes one parameter, and the city/state search passes two, either of
			// which may be empty.
			if(params.length >= 2){
				String city = params[0];
				String state = params[1];
				if (city != null && city.length() > 0) {
					 url = String.format(getString(R.string.geo_code_url), Uri.encode(city),state);
				}else {
					url = String.format(getString(R.string.geo_code_url2),state);
				}
				
				Log.i("url", url);
			}else {
				String zip = params[0];
				url = String.format(getString(R.string.geo_code_url2), zip);
				Log.i("url", url);
			}

			// Each search starts from 0,0, so a failed or empty lookup never reuses the point of
			// an earlier search.
			mLatitude = 0;
			mLongitude = 0;
			try {
				Log.i("url", url);
				// sendRequest returns null on any failure, so toString throws here; the catch
				// below logs it. mLatitude and mLongitude then stay 0, far from every station.
				JSONTokener token = new JSONTokener(sendRequest(url)
						.toString());

				JSONObject finalResult = new JSONObject(token);
				JSONArray results = (JSONArray) finalResult.get("results");
				// Every result overwrites the coordinates, so the last entry in "results" decides
				// the search point.
				for (int i = 0; i < results.length(); i++) {
					JSONObject result = (JSONObject) results.get(i);
					JSONObject geo = (JSONObject) result.get("geometry");
					JSONObject location = (JSONObject) geo.get("location");
					mLatitude = location.getDouble("lat");
					mLongitude = location.getDouble("lng");
				}
			} catch (JSONException e) {
				Log.e(SearchZipCode.tag, e.toString());
			} // end of catch block
			catch (Exception e) {
				Log.e(SearchZipCode.tag,
						"Error relating to the retrival of the information");

			}

			
			
			
			// Both collections are cleared before filling, so repeated searches do not add onto
			// the previous results.
			FleetCards.selectedFuelStations.clear();
			closeFuelStations.clear();
			double currdi=0;
			boolean exists=false;
			for (int i=0; i < allFuelStations.size(); i++) {
				FuelStation fuelStation = allFuelStations.get(i);
				double di = Distance.getDistance(mLatitude, mLongitude, fuelStation.getmLatitude(), fuelStation.getmLongitude());
				// Only stations within 200 of the search point, as measured by
				// Distance.getDistance, are considered at all.
				if (di<=200) {
					if(i==0){
						currdi=di;
					}
					
					
					if(di<currdi && di>=0){
						currdi=di;
					}
					// This is set for any station in range, even one the checkbox filters reject.
					// The sorted copy is built whenever a station was in range, and an empty map
					// just adds nothing.
					exists= true;
					if (def_checkbox.isChecked()) {
						System.out.println("W O R K I N G:::::def_checkbox 1");
						if (bio_checkbox.isChecked()) {
							System.out.println("W O R K I N G::::::  bio_checkbox2");
							// search for both
							if (fuelStation.getmState().equals(selectedState) || fuelStation.getmZip().equals(zipCode) ){
								System.out.println("W O R K I N G:::def_checkbox 3");
								if (fuelStation.getis_prod_bio().equals("1") && fuelStation.getis_prod_def().equals("1")) {
									// Add fuelStation to list
									closeFuelStations.put(i, di);
								}
							}
						}else {
							System.out.println("W O R K I N G::::::1");
							if (fuelStation.getis_prod_def().equals("1")) {
								System.out.println("W O R K I N G::::::2");
								if (fuelStation.getmState().equals(selectedState) || fuelStation.getmZip().equals(zipCode) ){
									System.out.println("W O R K I N G::::::3"+fuelStation.getmZip().equals(zipCode)+":::"+fuelStation.getmState().equals(selectedState));
									closeFuelStations.put(i, di);
								}
							}
						}
					} else {
						// With only bio checked, the station needs is_prod_bio "1" plus a state or
						// zip match. With neither box checked, every station in range is kept
						// regardless of state or zip.
						if (bio_checkbox.isChecked()) {
							System.out.println("W O R K I N G::::bio_checkbox 1");
							if (fuelStation.getis_prod_bio().equals("1")) {
								System.out.println("W O R K I N G::::bio_checkbox 2");
								if (fuelStation.getmState().equals(selectedState) || fuelStation.getmZip().equals(zipCode) ){
									System.out.println("W O R K I N G::::bio_checkbox 3");
									closeFuelStations.put(i, di);
								}
							}
						}else {
							System.out.println("W O R K I N G::::SIMPLECASE 1");
							closeFuelStations.put(i, di);
						}
					}
				}
			}
			
			if (exists) {
				// The cast holds because sortByValue returns a LinkedHashMap, which extends
				// HashMap and keeps the sorted order for the loop below.
				closeFuelStations = (HashMap<Integer, Double>) sortByValue(closeFuelStations);
				for (Map.Entry<Integer, Double> entry : closeFuelStations.entrySet()) {
							FuelStation fuelStation = allFuelStations
									.get(entry.getKey());
							System.out
									.println("###############################:");
							System.out.println("Address :"
									+ fuelStation.getmAddress());
							 System.out.println("CITY :"+ fuelStation.getmCity());
							 System.out.println("STATE :"+fuelStation.getmState());
							 System.out.println("BOI :"+fuelStation.getis_prod_bio());
							 System.out.println("DEF :"+fuelStation.getis_prod_def());
							 System.out.println("ZIP :"+fuelStation.getmZip());
							// Stations are added nearest first. For example, distances {4=12.0,
							// 9=3.5} give station 9 and then station 4.
							FleetCards.selectedFuelStations.add(fuelStation);
				}
			}
			
			return null;
		}

		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(SearchZipCode.this, "",
					"Loading locations...");
			// The dialog can be cancelled by the user, but the task keeps running and
			// onPostExecute still opens a screen.
			mProgressDialog.setCancelable(true);

		}

		protected void onPostExecute(Void result) {
			// The shared static list is the only channel to the next activity; the Intents carry
			// no extras.
			if(FleetCards.selectedFuelStations.size()==0){
				Intent i = new Intent(SearchZipCode.this, NoLocationFound.class);
				SearchZipCode.this.startActivity(i);
			}else {
				Intent i = new Intent(SearchZipCode.this, ListOfAddress.class);
				SearchZipCode.this.startActivity(i);
			}			
			// The dialog is dismissed after the next activity has been started.
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Returns false when there is no active network, and true only if the active one is connected
	 * or connecting.
	 */
	public static boolean isOnline(Context cc) {
		ConnectivityManager cm = (ConnectivityManager) cc
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Map sortByValue(Map map) {
		List list = new LinkedList(map.entrySet());
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((Comparable) ((Map.Entry) (o1)).getValue())
						.compareTo(((Map.Entry) (o2)).getValue());
			}
		});

		Map result = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}

}
