/*
 * Robolectric tests of the map screen, reached through the app's own flow: launch, a near-me
 * search with a fix near DC, then a tap on a list row. They check that the map is centred on the
 * chosen station at zoom 17 and that tapping the centre shows the marker balloon. They also check
 * that Directions waits for a new fix before opening a route from it, and that a 40-second timeout
 * alerts unless the screen has already gone.
 */
package com.cydelor.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calvelix.fuelfinder.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GmapTest {

	/** From the start: a fix near DC lists Mall Fuel Stop first and Capitol Fleet Fuel second. */
	private static Activity listNearDc() throws InterruptedException {
		return Phone.nearMe(38.9, -77.03);
	}

	private static Activity openMap(Activity list, int row) {
		// The click only records the Gmap intent; Phone.next then builds that activity.
		shadowOf((ListView) list.findViewById(R.id.ListView01)).performItemClick(row);
		return Phone.next(list);
	}

	private static String tapMarker(Activity map, int lat, int lng) {
		MapView view = (MapView) map.findViewById(R.id.mapView);
		// Microdegrees: 38.9122° is given as 38912200.
		assertEquals(new GeoPoint(lat, lng), view.getMapCenter());
		assertEquals(17, view.getZoomLevel());
		// In the stub MapView, a click hands the map's centre to each overlay, so this taps the
		// marker sitting exactly at the centre.
		view.performClick();
		AlertDialog balloon = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Location", shadowOf(balloon).getTitle().toString());
		return shadowOf(balloon).getMessage().toString();
	}

	@Test
	public void markerBalloonShowsTheStation() throws Exception {
		Activity list = listNearDc();
		Activity offRoad = openMap(list, 1);
		// The off-road station's snippet has two extra lines of text, which the plain station in
		// row 0 leaves empty.
		assertEquals("1200 New Jersey Ave NW\nWashington,  DC\nOff-road\nUNL MID ULSD ",
				tapMarker(offRoad, 38912200, -77017700));

		Activity plain = openMap(list, 0);
		assertEquals("1600 E St NW\nWashington,  DC\n\n", tapMarker(plain, 38894600, -77035500));
		plain.findViewById(R.id.btnBack).performClick();
		assertTrue(plain.isFinishing());
	}

	@Test
	public void directionsOpenFromTheFirstFix() throws Exception {
		Activity map = openMap(listNearDc(), 1);
		map.findViewById(R.id.btnDirections).performClick();
		assertEquals("Retreiving current location...",
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		Phone.fix(38.95, -77.05);
		// Runs the location callback that the simulated fix posted to the main looper.
		Phone.idle();
		Intent directions = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr is the new fix, not the fix from the search; daddr is Capitol Fleet Fuel's
		// position in degrees.
		assertEquals("http://maps.google.com/maps?&saddr=38.95,-77.05&daddr=38.9122,-77.0177",
				directions.getDataString());
		assertTrue(map.isFinishing());
	}

	@Test
	public void noFixIn40SecondsSaysSo() throws Exception {
		Activity map = openMap(listNearDc(), 1);
		map.findViewById(R.id.btnDirections).performClick();
		// Advances the main looper's clock 40 seconds, so the wait for a fix times out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals("Sorry, could not get a fix on your location",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void leavingBeforeAFixShowsNoAlertLater() throws Exception {
		Activity list = listNearDc();
		shadowOf((ListView) list.findViewById(R.id.ListView01)).performItemClick(1);
		// Built by hand rather than through Phone.next, so the test keeps the controller and can
		// drive pause, stop and destroy.
		ActivityController<Gmap> map = Robolectric.buildActivity(Gmap.class, shadowOf(list).getNextStartedActivity()).setup();
		map.get().findViewById(R.id.btnDirections).performClick();
		// ProgressDialog extends AlertDialog, so the latest AlertDialog here is the progress
		// dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		map.get().findViewById(R.id.btnBack).performClick();
		map.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		// The same dialog is still the latest, which shows the timeout after destroy opened no new
		// alert.
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
	}
}
