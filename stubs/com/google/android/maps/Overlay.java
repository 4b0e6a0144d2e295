/*
 * Stand-in for the map library's Overlay: something laid on a MapView that may take a tap.
 */
package com.google.android.maps;

public abstract class Overlay {

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
