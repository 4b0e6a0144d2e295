/*
 * Main screen of the app. It loads every fuel station from the database into memory once, and on
 * first launch it shows a license dialog whose acceptance is saved in preferences. The by-site
 * button checks GPS and network, then listens on both the GPS and the network provider. The first
 * fix starts a worker thread that keeps the five nearest stations within distance 200. The worker
 * then signals a main-thread Handler, which opens the result list or a no-result screen; the
 * by-location button opens a zip code search instead.
 */
package com.cydelor.fleet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.calculations.Distance;
import com.cydelor.fleet.database.DataBaseHelper;
import com.cydelor.fleet.info.FuelStation;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class FleetCards extends Activity {

	private static final String tag = "FleetCards";

	private Resources res;
	/**
	 * Static and public, so the results outlive this activity and can be read by any code in the
	 * process; the worker thread fills it and handleMessage reads its size.
	 */
	public static Vector<FuelStation> selectedFuelStations = new Vector<FuelStation>();
	private Vector<FuelStation> allFuelStations;

	private LocationManager locationManager;
	private LocationListener locationListener;
	private LocationListener locationListener2;

	private double mLongitude;
	private double mLatitude;

	private Button btnByLocation;

	private Button btnBySites;

	Thread GetLocations;

	private ProgressDialog mProgressDialog;

	/**
	 * Guard so only the first location fix of a search starts the worker; it is reset to true each
	 * time a search begins.
	 */
	private boolean getListOfStations = true;
	private static final int DIALOG_YES_NO_LONG_MESSAGE = 2;

	// keep track of whether license is accepted.
	private SharedPreferences prefs;
	private String licensePrefs = "com.fleetfuel.licenseprefs";
	private String textString = "";

	/**
	 * Maps an index into allFuelStations to that station's distance from the fix; it is rebuilt on
	 * every search and then replaced by a value-sorted copy.
	 */
	private HashMap<Integer, Double> closeFuelStations = new HashMap<Integer, Double>();

	/**
	 * Created on the main thread, so handleMessage runs there and may dismiss the dialog and start
	 * activities; the message carries no data, and the outcome is read from selectedFuelStations.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();

			if (selectedFuelStations.size() == 0) {

				Intent i = new Intent(FleetCards.this, NoLocationFound.class);
				startActivity(i);
			}

			else {
				Intent i = new Intent(FleetCards.this, ListOfAddress.class);
				startActivity(i);
			}

		}
	};

	
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		btnBySites = (Button) findViewById(R.id.bysites);
		btnByLocation = (Button) findViewById(R.id.bylocation);

		new DataBaseHelper(this);

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {
			// This must run before openDataBase; an IOException is turned into an Error, which
			// stops the app rather than running with no stations.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		// open databases before reading it
		try {
			myDbHelper.openDataBase();
			// Every station is read into memory once here, so later searches never touch the
			// database.
			allFuelStations = myDbHelper.getAllFuelStation();
		} catch (SQLException sqle) {
			throw sqle;
		}

		myDbHelper.close();

		res = getResources();
		textString = res.getString(R.string.license_text);
		
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);

		// get value of preference
		boolean accLicense = prefs.getBoolean(licensePrefs, false);
		if (!accLicense) {
			showDialog(DIALOG_YES_NO_LONG_MESSAGE);
		}

	}

	/**
	 * Display any dialogues we might need.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog1 = null;

		// Only the license id builds a dialog; any other id returns null.
		switch (id) {

		case DIALOG_YES_NO_LONG_MESSAGE:
			dialog1 = new AlertDialog.Builder(this).setTitle(
					"Mobile Fleet Fueling License").setIcon(
					R.drawable.alert_dialog_icon).setMessage(textString)
					.setPositiveButton("Accept",
							new DialogInterface.OnClickListener() {

								/**
								 * User accepts licence
								 */
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Save user preferences. We need an Editor
									SharedPreferences.Editor editor = getPreferences(
											MODE_PRIVATE).edit();

									// Set the values
									editor.putBoolean(licensePrefs, true);

									// Commit the edits!
									editor.commit();

									// The accepted flag is committed just before this, so later
									// launches skip the dialog; Cancel instead finishes the
									// activity and leaves the flag false.
									dismissDialog(DIALOG_YES_NO_LONG_MESSAGE);

								}

							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									finish();

								}

							}).create();
		}
		return dialog1;
	}

	public void OnClickBySite(View v) {
		getLocation();
	}

	public void OnClickByLocation(View v) {
		Intent i = new Intent(FleetCards.this, SearchZipCode.class);
		startActivity(i);
	}

	public void getLocation() {

		// A search starts only when GPS is enabled and a mobile or Wi-Fi connection is up or
		// coming up; getNetworkInfo is null-checked because a device may lack that network type.
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check GPS first, then whether a network connection is present.
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
			buildAlertMessageNoGps();

		} else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())
				|| (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())) {
			mProgressDialog = ProgressDialog.show(this, "",
					"Loading locations...");
			mProgressDialog.setCancelable(true);
			this.getListOfStations = true;

			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationListener = new MyLocationListener();
			locationListener2 = new MyLocationListener();
			// Each provider reports to its own listener with zero minimum time and distance;
			// whichever fixes first triggers the search, and later fixes only overwrite the stored
			// coordinates.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener2);

		} else {

			AlertDialog.Builder ab = new AlertDialog.Builder(this);

			ab
					.setMessage(Html
							.fromHtml("Please check internet connectivity"));
			ab.setPositiveButton("ok", null);
			ab.show();

		}

	}

	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								final Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onPause() {
		// locationManager is set only once a search has begun; removing updates here means a
		// search still waiting for its first fix will not run until the button is pressed again.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.removeUpdates(locationListener2);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.removeUpdates(locationListener2);
		}

		super.onDestroy();
	}

	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {
			// The coordinates go into fields that the worker thread reads when it runs.
			mLongitude = loc.getLongitude();
			mLatitude = loc.getLatitude();
			// only the first fix starts the search
			if (getListOfStations) {
				getListOfStations = false;
				RefreshThread();
				GetLocations.start();
			}

		}

		@Override
		public void onProviderDisabled(String arg0) {

		}

		@Override
		public void onProviderEnabled(String arg0) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	public void RefreshThread() {
		// This only builds the thread, and the caller must start it; a new Thread is made for each
		// search because a thread can be started only once.
		this.GetLocations = new Thread(new Runnable() {

			public void run() {
				// find distance and compare values
				double currdi = 0;

				// Both collections are cleared first so that stations from a previous search are
				// not mixed into this one.
				selectedFuelStations.clear();
				FleetCards.this.closeFuelStations.clear();
				boolean exists = false;
				for (int i = 0; i < allFuelStations.size(); i++) {
					FuelStation station = allFuelStations.get(i);
					double di = Distance.getDistance(mLatitude, mLongitude,
							station.getmLatitude(), station.getmLongitude());

					// Keeps every station whose distance from the fix is at most 200, in whatever
					// units Distance.getDistance returns, keyed by its index in allFuelStations.
					if (di <= 200) {
						if (i == 0) {
							currdi = di;
						}
						
						if (di < currdi && di >= 0) {
							currdi = di;
						}	
						
						exists = true;

						FleetCards.this.closeFuelStations.put(i, di);
						
					}

				} // end for

				if (exists == true) {

					// sortByValue returns a LinkedHashMap, which is a HashMap, so the cast holds
					// and the field now iterates nearest first.
					closeFuelStations = (HashMap<Integer, Double>) sortByValue(FleetCards.this.closeFuelStations);

					Set set = closeFuelStations.entrySet();

					// take at most the five nearest stations
					Iterator i = set.iterator();
					int k = 0;
					while (i.hasNext()) {

						// Example: with eight stations in range, the first five sorted entries are
						// added and the loop breaks; with three, all three are added.
						if (k < 5) {

							Map.Entry me = (Map.Entry) i.next();

							FuelStation station = allFuelStations.get((Integer) me
									.getKey());

							selectedFuelStations.add(station);
							k++;
						}
						
						else
						{
							break;
						}

					}

				}

				// Sent even when no station is in range, so the handler always dismisses the
				// progress dialog and opens one of the two screens.
				handler.sendMessage(handler.obtainMessage());
			}
		});
	}

	/**
	 * Copies the entries into a list, sorts them ascending by value through Comparable, and puts
	 * them back into a LinkedHashMap whose insertion order keeps that sort. For example, {4=12.5,
	 * 1=3.0} becomes {1=3.0, 4=12.5}. The sort is stable, so equal distances keep the input map's
	 * iteration order.
	 */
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
