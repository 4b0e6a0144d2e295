/*
 * Keeps an ordered list of map markers and shows a dialog with the title and snippet of whichever
 * one is tapped. addOverlay appends an item and then calls populate, which makes the overlay read
 * every item again through size and createItem. onTap receives an index into that same list.
 */
package com.cydelor.fleet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The station markers of Gmap's map; tapping one shows its title and snippet in a dialog.
 */
public class LItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Context mContext;

	public LItemizedOverlay(Drawable defaultMarker, Context context) {
		super(defaultMarker);
		mContext = context;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow each add; otherwise the overlay keeps its old item set and the new
		// marker can never be tapped.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		// i runs from 0 to size() - 1, so it maps one-to-one onto positions in mOverlays.
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		// The index matches the list position because createItem filled the overlay from this list
		// in the same order.
		OverlayItem item = mOverlays.get(index);
		new AlertDialog.Builder(mContext).setTitle(item.getTitle())
				.setMessage(item.getSnippet()).show();
		return true;
	}
}
