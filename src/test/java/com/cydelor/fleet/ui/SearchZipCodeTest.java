/*
 * Robolectric tests of the search screen, reached by accepting the licence and pressing the main
 * screen's search button. Each search fills in zip, city and state, taps Search, and waits for the
 * background search to start the next screen. It then checks FleetCards.selectedFuelStations:
 * stations within 200 miles, nearest first, and DEF stations limited to the chosen state. The
 * tests also check the invalid-zip toast and the NoLocationFound screen for places that are far
 * away or that the geocoder cannot resolve.
 */
package com.cydelor.fleet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.Phone;
import com.cydelor.fleet.calculations.Distance;
import com.cydelor.fleet.info.FuelStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchZipCodeTest {

	/** From the start: Accept, then the main screen's search button. */
	private Activity openSearch() {
		Activity main = Phone.launchAndAccept();
		main.findViewById(R.id.bylocation).performClick();
		Activity search = Phone.next(main);
		assertTrue(search instanceof SearchZipCode);
		return search;
	}

	private Activity search(Activity search, String zip, String city, String state) throws InterruptedException {
		((EditText) search.findViewById(R.id.txtZipCode)).setText(zip);
		((EditText) search.findViewById(R.id.txtCity)).setText(city);
		Spinner states = (Spinner) search.findViewById(R.id.txtState);
		// Selects the spinner row whose item equals the state; if none matches, the selection
		// stays as it was.
		for (int i = 0; i < states.getCount(); i++) {
			if (states.getItemAtPosition(i).equals(state)) {
				states.setSelection(i);
			}
		}
		// Runs whatever the text and selection changes posted to the main looper, before Search is
		// pressed.
		Phone.idle();
		search.findViewById(R.id.btnSearch).performClick();
		// The search runs on another thread, so this polls for up to ten seconds for the next
		// screen.
		return Phone.await(search);
	}

	/** Asserts that the found stations are within 200 miles of the point, nearest first. */
	private static void assertNearestFirst(double lat, double lng) {
		// Starting at 0 means the first station is checked only against the 200-mile bound. After
		// that, each distance must be no smaller than the one before; ties pass.
		double last = 0;
		for (FuelStation station : FleetCards.selectedFuelStations) {
			double distance = Distance.getDistance(lat, lng, station.getmLatitude(), station.getmLongitude());
			assertTrue(distance >= last && distance <= 200);
			last = distance;
		}
	}

	@Test
	public void zipListsStationsWithin200MilesNearestFirst() throws Exception {
		Activity list = search(openSearch(), "20001", "", "DC");
		assertTrue(list instanceof ListOfAddress);
		assertEquals(8, FleetCards.selectedFuelStations.size());
		assertEquals("Capitol Fleet Fuel", FleetCards.selectedFuelStations.get(0).getmBrand());
		// Distances are measured from Capitol Fleet Fuel's own position, which is also the first
		// station listed.
		assertNearestFirst(38.9122, -77.0177);
	}

	@Test
	public void cityAndStateListStationsNearestFirst() throws Exception {
		Activity list = search(openSearch(), "", "Silver Spring", "MD");
		assertTrue(list instanceof ListOfAddress);
		assertEquals("Silver Spring Fleet", FleetCards.selectedFuelStations.get(0).getmBrand());
		// Measured from the first station itself, so its own distance is 0.
		assertNearestFirst(FleetCards.selectedFuelStations.get(0).getmLatitude(),
				FleetCards.selectedFuelStations.get(0).getmLongitude());
	}

	@Test
	public void defKeepsDefStationsOfTheChosenState() throws Exception {
		Activity search = openSearch();
		((CheckBox) search.findViewById(R.id.checkBox_Def)).setChecked(true);
		search(search, "", "Arlington", "VA");
		assertEquals(3, FleetCards.selectedFuelStations.size());
		for (FuelStation station : FleetCards.selectedFuelStations) {
			assertEquals("1", station.getis_prod_def());
			assertEquals("VA", station.getmState());
		}
	}

	@Test
	public void invalidZipShowsToastAndStartsNoSearch() {
		Activity search = openSearch();
		((EditText) search.findViewById(R.id.txtZipCode)).setText("20a01");
		search.findViewById(R.id.btnSearch).performClick();
		Phone.idle();
		assertEquals("Please enter a valid zipcode", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).peekNextStartedActivity());
	}

	@Test
	public void zipFarFromEveryStationOpensNoLocationFound() throws Exception {
		// No station lies within 200 miles of this zip, so NoLocationFound opens instead of a
		// list.
		assertTrue(search(openSearch(), "99501", "", "DC") instanceof NoLocationFound);
	}

	@Test
	public void zipTheGeocoderCannotFindAfterASearchOpensNoLocationFound() throws Exception {
		Activity search = openSearch();
		assertTrue(search(search, "20001", "", "DC") instanceof ListOfAddress);
		// The same screen is searched again after a success; an unresolvable zip must not reuse
		// the earlier result.
		assertTrue(search(search, "00000", "", "DC") instanceof NoLocationFound);
	}

	@Test
	public void backClosesTheScreen() {
		Activity search = openSearch();
		search.findViewById(R.id.btnBack).performClick();
		assertTrue(search.isFinishing());
	}
}
