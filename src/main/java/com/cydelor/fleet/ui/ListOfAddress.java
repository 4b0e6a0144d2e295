/*
 * Shows the stations in FleetCards.selectedFuelStations as a list, with the brand over the
 * address, city and state, and opens the map for a tapped row. Only the row index travels, in the
 * Position extra, so it identifies a station only against the same list in the same order. The
 * shared list must therefore not change between showing the rows and tapping one.
 */
package com.cydelor.fleet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvelix.fuelfinder.R;
import com.cydelor.fleet.Gmap;
import com.cydelor.fleet.info.FuelStation;

/**
 * Lists FleetCards.selectedFuelStations in their order; a tapped row opens Gmap at its position.
 */
public class ListOfAddress extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listofplaces);

		ListView list = (ListView) findViewById(R.id.ListView01);
		list.setAdapter(new ArrayAdapter<FuelStation>(this, R.layout.placelayout,
				FleetCards.selectedFuelStations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the list offers one, and inflates placelayout only
				// when it doesn't.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.placelayout, parent, false);
				// The location text is the address on one line, then "city, state" on the next.
				FuelStation station = getItem(position);
				((TextView) row.findViewById(R.id.txtName)).setText(station.getmBrand());
				((TextView) row.findViewById(R.id.txtLocation)).setText(station.getmAddress()
						+ "\n" + station.getmCity() + ", " + station.getmState());
				return row;
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(ListOfAddress.this, Gmap.class);
				// The zero-based row index, so the second row sends 1.
				i.putExtra("Position", position);
				startActivity(i);
			}
		});

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes only this screen and returns to the one that started it.
				finish();
			}
		});
	}
}
