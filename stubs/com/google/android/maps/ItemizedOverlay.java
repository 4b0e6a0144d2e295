/*
 * Stand-in for the map library's ItemizedOverlay: keeps the items that populate() reads and, on a
 * tap at an item's point, calls onTap(index). It draws no markers.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			// Needs the exact point, unlike the library, which hit-tests the marker's bounds.
			if (items.get(i).getPoint().equals(p)) {
				return onTap(i);
			}
		}
		return false;
	}
}
