/*
 * Stand-in for the map library's MapActivity (the map renderer can't be had here):
 * a plain Activity, no map service behind it.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
