/*
 * Shows the details of one mosque that arrive as intent extras: the name becomes the action bar
 * title, the address and distance fill two text views, and the coordinates are kept for routing.
 * On create, the saved user position is also copied into static fields of QCP_Constant_Data.
 * onClick reads those fields as the route start when the direction button opens a map directions
 * view intent, with the mosque as the destination. A banner ad is requested and becomes visible
 * only when it loads.
 */
package com.sylalor.athan.ramadantimes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;

public class QCP_Mousque_Details extends AppCompatActivity implements View.OnClickListener{
	
	private ActionBar	actionBar;
	private TextView_Dual_300 txtAddressdetail,txtdiatancedetail;
	private ImageView btnDirection;
	/**
	 * The mosque coordinates, read from the extras. They stay 0.0 when there are no extras, and
	 * Bundle.getDouble also gives 0.0 for a missing key.
	 */
	private double latitude,longitude;
	private QCP_SharedPreference qcp_sharedPreference;
	private AdView adView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mosque_detail);

		qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Mousque_Details.this);

		//get data
		QCP_Constant_Data.dbl_value_Latitude = qcp_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
		// Each time this screen opens, the stored position overwrites the shared static fields,
		// falling back to the Makka constants when nothing is saved. onClick later reads these
		// fields as the route start.
		QCP_Constant_Data.dbl_value_Longitude= qcp_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);
		QCP_Constant_Data.dbl_value_Altitude = qcp_sharedPreference.getDouble_to_Long("Altitude");

		actionBar = getSupportActionBar();
		// Home-as-up makes the arrow send android.R.id.home, which onOptionsItemSelected turns
		// into finish().
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		txtAddressdetail=(TextView_Dual_300)findViewById(R.id.txtAddressdetail);
		txtdiatancedetail=(TextView_Dual_300)findViewById(R.id.txtdiatancedetail);
		
		btnDirection = (ImageView)findViewById(R.id.btnDirection);
		btnDirection.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras, the title and both texts keep their layout defaults and the destination
		// stays 0.0,0.0.
		if(bundle!=null)
		{
			String name = bundle.getString("name");
			String address = bundle.getString("address");
			String distance = bundle.getString("distance");
			latitude=bundle.getDouble("latitude");
			longitude = bundle.getDouble("longitude");
			
			
			if(name!=null)
			{
				actionBar.setTitle(name);
				// An empty subtitle clears any subtitle the action bar already shows.
				actionBar.setSubtitle("");
			}
			
			if(address!=null)
			{
				txtAddressdetail.setText(address);
			}
			if(distance!=null)
			{
				txtdiatancedetail.setText(distance);
			}

			Log.e("name", "" + name);
			Log.e("address", "" + address);
			Log.e("distance", "" + distance);
		}

		adView = (AdView) findViewById(R.id.adView);
		// The condition compares two equal literals, so the ad branch always runs and the else
		// branch is never taken.
		if("MuslimAthan".equals("MuslimAthan"))
		{
			qcp_sharedPreference.getString("device_ID_MD5");
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				public void onAdLoaded() {
					// The view is shown only after a successful load and hidden on failure, so no
					// empty ad space remains.
					adView.setVisibility(View.VISIBLE);
				}
				public void onAdFailedToLoad(int error) {
					adView.setVisibility(View.GONE);
				}
			});
		}
		else
		{
			adView.setVisibility(View.GONE);
		}

	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home :
				finish();
				return true;
			default :
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnDirection) {
			
			// Doubles are joined with Java's default formatting. For example, a saved position of
			// 21.42,39.82 and a mosque at 21.5,39.9 give "saddr=21.42,39.82&daddr=21.5,39.9".
			// ACTION_VIEW lets the system choose an app that handles this URI.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
					+ QCP_Constant_Data.dbl_value_Latitude
					+ "," + QCP_Constant_Data.dbl_value_Longitude 
					+ "&daddr="
					+ latitude
					+ "," + longitude));

			startActivity(intent);

		} 

	}
}
