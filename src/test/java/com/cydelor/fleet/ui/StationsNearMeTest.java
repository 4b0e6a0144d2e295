/*
 * Robolectric tests of the near-me search from the main screen. A GPS fix near DC lists the five
 * nearest stations in order of distance, and each row shows its station and opens the map with its
 * index. A fix far from every station opens NoLocationFound with a call link. With GPS off or no
 * network, the search stops at an alert instead.
 */
package com.cydelor.fleet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.Gmap;
import com.cydelor.fleet.Phone;
import com.cydelor.fleet.calculations.Distance;
import com.cydelor.fleet.info.FuelStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StationsNearMeTest {

	@Test
	public void fixNearDcListsTheFiveNearestStations() throws Exception {
		Activity list = Phone.nearMe(38.9, -77.03);
		assertTrue(list instanceof ListOfAddress);
		// Five, while the zip search near the same place finds eight, so this list keeps only the
		// nearest.
		assertEquals(5, FleetCards.selectedFuelStations.size());
		// Starting at 0 lets the first distance pass; ties also pass.
		double last = 0;
		for (FuelStation station : FleetCards.selectedFuelStations) {
			double distance = Distance.getDistance(38.9, -77.03, station.getmLatitude(), station.getmLongitude());
			assertTrue(distance >= last);
			last = distance;
		}
		assertEquals("Mall Fuel Stop", FleetCards.selectedFuelStations.get(0).getmBrand());
	}

	@Test
	public void listShowsStationsAndOpensTheTappedOneOnTheMap() throws Exception {
		Activity list = Phone.nearMe(38.9, -77.03);
		ListView rows = (ListView) list.findViewById(R.id.ListView01);
		FuelStation second = FleetCards.selectedFuelStations.get(1);
		// Calls the adapter directly with no recycled view, so getView inflates a fresh row.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals(second.getmBrand(), ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		// Checks only the start, because the rest of the text is the city and state formatting.
		assertTrue(((TextView) row.findViewById(R.id.txtLocation)).getText().toString()
				.startsWith(second.getmAddress()));

		shadowOf(rows).performItemClick(1);
		Intent map = shadowOf(list).getNextStartedActivity();
		assertEquals(Gmap.class.getName(), map.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the assertion.
		assertEquals(1, map.getIntExtra("Position", -1));

		list.findViewById(R.id.btnBack).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void fixFarFromEveryStationOpensNoLocationFound() throws Exception {
		// A point far from every shipped station.
		Activity none = Phone.nearMe(61.2, -149.9);
		assertTrue(none instanceof NoLocationFound);

		// lbl3 acts as a call link; tapping it should start an intent with a tel: URI.
		none.findViewById(R.id.lbl3).performClick();
		Intent call = shadowOf(none).getNextStartedActivity();
		assertEquals("tel:555-010-0199", call.getDataString());

		none.findViewById(R.id.btnBack).performClick();
		assertTrue(none.isFinishing());
	}

	@Test
	public void gpsOffAsksToOpenLocationSettings() {
		// GPS is turned off before launch, so the check behind the near-me button sees it
		// disabled.
		shadowOf(Phone.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity main = Phone.launchAndAccept();
		main.findViewById(R.id.bysites).performClick();
		assertEquals("Your GPS seems to be disabled, do you want to enable it?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The positive button leads to the system's location settings.
		Phone.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void noNetworkAsksToCheckConnectivity() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set to disconnected, so neither connection is available when
		// the near-me button checks.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Activity main = Phone.launchAndAccept();
		main.findViewById(R.id.bysites).performClick();
		assertEquals("Please check internet connectivity",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
