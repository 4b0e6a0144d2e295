/*
 * Stand-in for the map library's MapController: moves its MapView's centre and zoom.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		// Moves at once, unlike the library, which animates.
		mapView.center = point;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		return zoomLevel;
	}
}
