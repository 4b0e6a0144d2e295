package com.cydelor.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's start command: starts the app from its launcher and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Activity activity = Phone.launch();
		// Expects the licence dialog, which shows on every launch until it is accepted.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Prints and asserts nothing, so the test fails only if launching throws.
		System.out.println("Screen: " + activity.getClass().getName());
		System.out.println("Dialog: " + dialog.getTitle());
		System.out.println(dialog.getMessage());
	}
}
