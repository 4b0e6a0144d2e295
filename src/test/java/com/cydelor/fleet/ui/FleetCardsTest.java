/*
 * Tests the licence dialog on the launcher screen: it shows on first launch, and once Accept is
 * pressed a later launch shows none. Cancel closes the app.
 */
package com.cydelor.fleet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.cydelor.fleet.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FleetCardsTest {

	@Test
	public void licenceShowsUntilAccepted() {
		Activity first = Phone.launch();
		assertTrue(first instanceof FleetCards);
		AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(licence.isShowing());
		assertEquals("Mobile Fleet Fueling License", shadowOf(licence).getTitle().toString());

		Phone.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(licence.isShowing());

		// Clears the record of dialogs, so the null below means the second launch showed none.
		ShadowAlertDialog.reset();
		Phone.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelClosesTheApp() {
		Activity activity = Phone.launch();
		Phone.press(AlertDialog.BUTTON_NEGATIVE);
		// isFinishing is true once finish has been called.
		assertTrue(activity.isFinishing());
	}
}
