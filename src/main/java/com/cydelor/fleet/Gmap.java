/*
 * Shows one fuel station, picked from the static FleetCards.selectedFuelStations list by the
 * "Position" intent extra, as a single marker on a map, and hands off to a Google Maps directions
 * URL from the device's current position. Pressing directions starts a 40-second FixTimer, shows a
 * progress dialog and registers GPS and network listeners that share one MyLocationListener class.
 * The first fix from either provider cancels the timer and opens the maps view, and the loadMap
 * flag stops later fixes from opening it again. If the timer runs out first, an alert is shown
 * instead, and onPause/onStop unregister both listeners.
 */
package com.cydelor.fleet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.info.FuelStation;
import com.cydelor.fleet.ui.FleetCards;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Gmap extends MapActivity {
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private double mCurrentLongitude = 0.0;
    private double mCurrentLatitude = 0.0;
    private String addy;
    private String city;
    private String state;
    MapView map;
    MapController mc;
    GeoPoint p;    
    private FuelStation selectedFuelStation;
    private ProgressDialog mProgressDialog;  
    private LocationManager locationManager;
    DecimalFormat threeDForm = new DecimalFormat("#.###");
    private int position;
    private ImageButton btnDirections;
    public LocationListener locationListener;
    public LocationListener locationListener2;
    private boolean loadMap = true;
    /**
     * The first argument is the total wait of 40000 ms; the second is the 1000 ms tick interval,
     * and onTick does nothing.
     */
    private FixTimer counter = new FixTimer(40000, 1000); // Indicates how long to wait
                                                      // between each "tick"
    
    private Button btnCall;

    /**
     * No route is drawn on this map, so MapActivity is told false.
     */
    @Override
    protected boolean isRouteDisplayed() {
	return false;
    }
    private long lastTouchTime = -1;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.map);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is absent, so a missing "Position" selects the
			// first station in the list.
			int value = extras.getInt("Position");

			selectedFuelStation = FleetCards.selectedFuelStations.get(value);
			try {
				mLatitude = selectedFuelStation.getmLatitude();
			    mLongitude = selectedFuelStation.getmLongitude();

			    
				// Builds the marker text as address, then "city,  state", then the off-road label,
				// then the product codes, each on its own line.
				addy = selectedFuelStation.getmAddress();
				addy += "\n" + selectedFuelStation.getmCity();
				addy += ",  " + selectedFuelStation.getmState();

				addy += "\n" + getOffRoad();

				addy += "\n" + gettype();

			} catch (NumberFormatException e) {
				Log.i("error", e.getMessage());
			}
		}

		btnDirections = (ImageButton) findViewById(R.id.btnDirections);

		btnDirections.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	
		    	//Set a timer for 40 seconds to see if GPS can pick up a location.
		    	counter.start();
		    	
		    	// Resetting the flag lets each press of the button open the maps view once, even
		    	// if an earlier press already used it.
		    	loadMap = true;
		    	
		    	mProgressDialog = ProgressDialog.show(Gmap.this, "", "Retreiving current location...");
		    	mProgressDialog.setCancelable(true);
		    	// Acquire a reference to the system Location Manager
		        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);


		        // Define a listener that responds to location updates
		        
		        locationListener = new MyLocationListener();
		        locationListener2 = new MyLocationListener();

		        // A minimum time and distance of zero ask for every update the provider produces;
		        // both providers are registered so whichever reports first wins.
		        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener2);
		    }
		});
		
		map = (MapView) findViewById(R.id.mapView);
		map.setBuiltInZoomControls(true);
		map.displayZoomControls(true);
		mc = map.getController();

		Geocoder gc = new Geocoder(this, Locale.getDefault());

		try {
			// GeoPoint takes integer microdegrees: 40.7128 becomes 40712800, and the cast
			// truncates toward zero, so -73.98765432 becomes -73987654.
			p = new GeoPoint((int) (mLatitude * 1E6),
					(int) (mLongitude * 1E6));

			System.out.println("L A T I T U D E :::::::::" + mLatitude);
			System.out.println("L O N G I T U D E::::::::" + mLongitude);

			mc.animateTo(p);
			mc.setZoom(17);
			map.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<Overlay> listOfOverlays = map.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.mapicon);
		LItemizedOverlay itemizedOverlay = new LItemizedOverlay(drawable, this);

		OverlayItem overlayitem;
		overlayitem = new OverlayItem(p, "Location", addy);

		itemizedOverlay.addOverlay(overlayitem);

		// Clearing first leaves exactly one overlay, this station's marker, on the map.
		listOfOverlays.clear();
		listOfOverlays.add(itemizedOverlay);
		map.invalidate();

		final ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	finish();
		    }
		});

    }

    public String getOffRoad() {
	// Only the exact string "1" counts as set; anything else yields an empty line in the marker
	// text.
	return ((selectedFuelStation.getIs_prod_nrlm().equals("1")) ? ("Off-road")
		: "");
    }

    public String gettype() {
	// Each flag equal to "1" appends its code plus a space, so UNL and ULSD set give "UNL ULSD ",
	// and no flags give "".
	String modes = "";
	if (selectedFuelStation.getIs_prod_unl().equals("1")) {
	    modes += "UNL ";
	}
	if (selectedFuelStation.getIs_prod_mid().equals("1")) {
	    modes += "MID ";
	}
	if (selectedFuelStation.getIs_prod_snl().equals("1")) {
	    modes += "SNL ";
	}
	if (selectedFuelStation.getIs_prod_ulsd().equals("1")) {
	    modes += "ULSD ";
	}

	return modes;
    }

    @Override
    protected void onPause() {
	// stop location updating when Activity is no longer active
	if (locationManager != null) {
	    locationManager.removeUpdates(locationListener);
	    locationManager.removeUpdates(locationListener2);
	    // Nulling the manager makes the second of onPause/onStop skip the removal, since both run
	    // when the activity leaves the screen.
	    locationManager = null;
	}
	super.onPause();
    }

    @Override
    protected void onStop() {
	// stop location updating when Activity is no longer active
	if (locationManager != null) {
	    locationManager.removeUpdates(locationListener);
	    locationManager.removeUpdates(locationListener2);
	    locationManager = null;
	}
	super.onStop();
    }

    @Override
    protected void onDestroy() {
	// A directions request still waiting for a fix shows no alert once the screen is gone.
	counter.cancel();
	super.onDestroy();
    }

    /* Class My Location Listener */
    private class MyLocationListener implements LocationListener {

		public void onLocationChanged(Location loc) {
		    if (counter != null) {
			counter.cancel();
		    }
	
		    mCurrentLongitude = loc.getLongitude();
		    mCurrentLatitude = loc.getLatitude();

		    
		    // Both listeners call this method, so the flag makes only the first fix dismiss the
		    // dialog and launch directions.
		    if (loadMap) {
		    	loadMap = false;
		    	mProgressDialog.dismiss();
		    	// saddr is the device's current position and daddr the station's, both written as
		    	// "latitude,longitude".
		    	Uri uri = Uri.parse("http://maps.google.com/maps?&saddr="
		    			+ mCurrentLatitude + "," + mCurrentLongitude
		    			+ "&daddr="
			    		+ mLatitude + "," + mLongitude);
		    
		    	Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
		    			uri);
		    	startActivity(intent);
		    	// The map screen closes once directions have been handed to the maps view.
		    	finish();
		    }
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

    }

    public class FixTimer extends CountDownTimer {
	public FixTimer(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
	    // This runs only if no fix cancelled the timer within 40 s; because loadMap stays true and
	    // the listeners stay registered, a fix arriving later still opens directions.
	    mProgressDialog.dismiss();
	    AlertDialog.Builder ab = new AlertDialog.Builder(Gmap.this);
	    ab.setMessage(Html
		    .fromHtml("Sorry, could not get a fix on your location"));
	    ab.setPositiveButton("Ok", null);
	    ab.show();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
    }

}
