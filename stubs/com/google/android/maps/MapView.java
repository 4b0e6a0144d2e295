/*
 * Stand-in for the map library's MapView (the map renderer can't be had here): a plain view that
 * draws no tiles, keeps the point it was animated to and its zoom, and, when tapped, hands that
 * point to its overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint center;
	int zoom;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	@Override
	public boolean performClick() {
		// Overlays get the centre, unlike the library, which passes the tapped point.
		boolean handled = super.performClick();
		for (Overlay overlay : overlays) {
			if (overlay.onTap(center, this)) {
				return true;
			}
		}
		return handled;
	}
}
