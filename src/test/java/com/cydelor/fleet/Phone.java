package com.cydelor.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calvelix.fuelfinder.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user does: from the launcher, through its dialogs and screens. */
public final class Phone {

	private Phone() {
	}

	/** Starts the activity that the manifest names as the launcher. */
	public static Activity launch() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
	}

	/** Starts the app from the launcher and presses Accept on the licence dialog. */
	public static Activity launchAndAccept() {
		Activity activity = launch();
		// press() idles the main looper, so the dialog's click has run by the time this returns.
		press(AlertDialog.BUTTON_POSITIVE);
		return activity;
	}

	/** From the start: Accept, the main screen's near-me button, then a GPS fix at the point. */
	public static Activity nearMe(double lat, double lng) throws InterruptedException {
		Activity main = launchAndAccept();
		main.findViewById(R.id.bysites).performClick();
		fix(lat, lng);
		// The search finishes off the main thread, so the list screen is waited for, not taken at
		// once.
		return await(main);
	}

	/** The phone's GPS reports a fix at the point. */
	public static void fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(fix);
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Presses a button of the dialog that shows last. */
	public static void press(int whichButton) {
		// Fails with a NullPointerException when no alert dialog has shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(whichButton).performClick();
		idle();
	}

	/** Starts the screen that the given one asked for last. */
	public static Activity next(Activity from) {
		// getNextStartedActivity() takes the intent off the queue, so a second call for the same
		// start gives null.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Waits, up to ten seconds, for work on another thread to start the next screen, and starts it. */
	public static Activity await(Activity from) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds. Each round idles the main looper so that
		// posted results run.
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		// If nothing started in time, next() gets a null intent and start() throws.
		return next(from);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			// The class comes from the intent's component, so an intent without one fails here.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() runs the activity through create, start and resume.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
