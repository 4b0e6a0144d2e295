/*
 * Screen shown when a search finds no station in range: its back button closes it, and tapping the
 * phone label asks the device to open a phone number.
 */
package com.cydelor.fleet.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvelix.fuelfinder.R;

public class NoLocationFound extends Activity {

	TextView lblPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nosearchresult);

		this.lblPhone = (TextView) findViewById(R.id.lbl3);

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishing returns to the screen that started this one.
				finish();
			}
		});

		lblPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The number is wrapped in a tel: URI and opened with ACTION_VIEW; any
					// failure, such as no app able to handle it, is only printed.
					Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:" + "555-010-0199"));
					startActivity(callIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
