/*
 * A form that creates a tasbeeh counter from a title, a target count and a type chosen in a
 * five-item dialog. The save menu item validates the input and inserts a row into "tasbeeh_table"
 * through the database adapter shared in QCP_Constant_Data, which is opened here if no other
 * screen has done so. After a successful insert it closes the screen and counts the save toward an
 * interstitial ad. It then sets the "Is_updated" preference. The creation and update timestamps
 * are taken once, when the screen is created.
 */
package com.sylalor.athan.ramadantimes;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;

import java.util.Calendar;

public class QCP_Tasbeeh_Add extends AppCompatActivity implements View.OnClickListener {

	private ActionBar actionBar;
	private EditText_Dual_500 edt_title,edt_target;
	private TextView_Dual_500 txt_slect_tasbih_type;
	/**
	 * Holds 1 to 5, one more than the dialog index. Only these values are ever assigned, so the
	 * save check for values below 1 never triggers. The default 1 matches the first option.
	 */
	private int tasbeeh_type_id = 1;
	private long create_timestamp,update_timestamp;
	private Calendar cal_create;
	private QCP_SharedPreference qcp_sharedPreference;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tasbeeh_add);

		cal_create = Calendar.getInstance();
		// Milliseconds are divided down to whole seconds, for example 1234567 ms gives 1234.
		create_timestamp = cal_create.getTimeInMillis() / 1000;
		// A new row starts with equal creation and update times.
		update_timestamp = create_timestamp;

		qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Tasbeeh_Add.this);
		
		
		// The adapter is static and shared. It is created and opened only when no other screen has
		// done so, and it stays open after this activity finishes.
		if (QCP_Constant_Data.dbAdapter == null) {
			QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(QCP_Tasbeeh_Add.this);
			QCP_Constant_Data.dbAdapter.open();
		}

		edt_title = (EditText_Dual_500) findViewById(R.id.edt_title);
		edt_target = (EditText_Dual_500) findViewById(R.id.edt_target);
		txt_slect_tasbih_type = (TextView_Dual_500) findViewById(R.id.txt_slect_tasbih_type);
		txt_slect_tasbih_type.setOnClickListener(this);

		adView = (AdView) findViewById(R.id.adView);
		if("MuslimAthan".equals("MuslimAthan"))
		{
			qcp_sharedPreference.getString("device_ID_MD5");
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				public void onAdLoaded() {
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

		//notify the edittext about the cursor is moved to end
		edt_title.setSelection(edt_title.getText().length());
		edt_target.setSelection(edt_target.getText().length());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the title and up arrow come back whenever the screen returns to
		// the front.
		actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.Add_Tasbeeh));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.txt_slect_tasbih_type)
		{
			Zakat_Add_Edit_Activity.hideSoftKeyboard(QCP_Tasbeeh_Add.this);
			// Converts the stored id back to a dialog index so the current choice is preselected,
			// for example id 1 gives index 0.
			int selection_option= tasbeeh_type_id -1;
			openDialog_for_slect_tasbih_type(selection_option);
		}
	}

	protected void openDialog_for_slect_tasbih_type(int selection_option) {

		try {
			final CharSequence[] options = { getString(R.string.Allah_name), getString(R.string.Kalima), getString(R.string.Verse_Surah), getString(R.string.Durood), getString(R.string.General) };

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(QCP_Tasbeeh_Add.this);

			alt_bld.setIcon(R.drawable.icon);
			alt_bld.setTitle(getString(R.string.select_Tasbeeh_Type));

			//Listeners
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{		    
					// The switch has no cases, so the Cancel button only closes the dialog without
					// changing the selection.
					switch (which)
					{			               

					}
				}
			};

			alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
			// Picking an item closes the dialog and maps the index to the id and label, for
			// example item 2 gives id 3 and the Verse_Surah label.
			alt_bld.setSingleChoiceItems(options, selection_option, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					dialog.dismiss();

					if (item == 0) {
						tasbeeh_type_id = 1;
						txt_slect_tasbih_type.setText(getString(R.string.Allah_name));

					} else if (item == 1) {
						tasbeeh_type_id = 2;
						txt_slect_tasbih_type.setText(getString(R.string.Kalima));

					} else if (item == 2) {
						tasbeeh_type_id = 3;
						txt_slect_tasbih_type.setText(getString(R.string.Verse_Surah));

					} else if (item == 3) {
						tasbeeh_type_id = 4;
						txt_slect_tasbih_type.setText(getString(R.string.Durood));

					} else if (item == 4) {
						tasbeeh_type_id = 5;
						txt_slect_tasbih_type.setText(getString(R.string.General));

					}
				}
			});
			AlertDialog alert = alt_bld.create();

			alert.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", "" + e.toString());
		}
	}


	/**
	 * The save branch returns true whether or not the row was saved, so the menu event is always
	 * consumed here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			case R.id.menu_save:

				boolean data_flag = true;

				String str_title = edt_title.getText().toString();
				String str_target = edt_target.getText().toString();

				// An alert is shown when Text_is_not_Empty returns false. The title is checked before
				// the target, so only one alert appears per save.
				if (!QCP_Constant_Data.Text_is_not_Empty(QCP_Tasbeeh_Add.this, str_title)) {
					data_flag = false;
					QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Add.this,
							getString(R.string.Alert),
							getString(R.string.Please_enter_title), false);
				}
				else if (!QCP_Constant_Data.Text_is_not_Empty(QCP_Tasbeeh_Add.this, str_target)) {
					data_flag = false;
					QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Add.this,
							getString(R.string.Alert),
							getString(R.string.Please_enter_proper_target), false);
				}
				else if (tasbeeh_type_id < 1) {
					data_flag = false;
					QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Add.this,
							getString(R.string.Alert),
							getString(R.string.Please_select_tasbeeh_type), false);
				}

				if (data_flag)
				{
					// Text that is not an int, such as a value above 2147483647, leaves the target
					// at 0.
					int target = 0;
					try {
						// For example, "33" gives 33, while " 33" with a space fails to parse and
						// keeps 0.
						target = Integer.parseInt(str_target);
					} catch (NumberFormatException e) {
					}
					// Zero or negative targets such as "0" or "-5", and text that is not an int,
					// are rejected with the same alert.
					if(target <= 0)
					{
						QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Add.this,
								getString(R.string.Alert),
								getString(R.string.Please_enter_proper_target), false);
					}
					else
					{
						ContentValues contentValues_tasbeeh = new ContentValues();

						contentValues_tasbeeh.put("create_timestamp", String.valueOf(create_timestamp));
						contentValues_tasbeeh.put("last_update_timestamp", String.valueOf(update_timestamp));
						contentValues_tasbeeh.put("title", str_title);
						// The original text is stored, not the parsed number, so "033" passes the
						// check as 33 but is saved as "033".
						contentValues_tasbeeh.put("target", str_target);
						// Every new counter starts at zero.
						contentValues_tasbeeh.put("counter", "0");
						contentValues_tasbeeh.put("type_id", tasbeeh_type_id);
						// ContentValues.put replaces the value under an existing key, so the row
						// still has a single title value.
						contentValues_tasbeeh.put("title", str_title);

						//Insert data into database

						try {
							QCP_Constant_Data.dbAdapter.insertTableData("tasbeeh_table", contentValues_tasbeeh);

							// finish() does not end this method, so the ad logic below still runs.
							this.finish();

							Log.e("QCP_Constant_Data.interstitialAd_tasbih_counter", "" + QCP_Constant_Data.interstitialAd_tasbih_counter);
							// The static counter grows by one per successful insert and is kept
							// across screens; interstitialAd_for_tasbih decides from this count
							// whether to show an ad.
							QCP_Constant_Data.interstitialAd_tasbih_counter++;
							boolean ad_show_flag = QCP_Constant_Data.interstitialAd_for_tasbih(QCP_Tasbeeh_Add.this, QCP_Constant_Data.interstitialAd_tasbih_counter);

							if(ad_show_flag)
							{
								// Two equal literals are compared, so the ad is shown whenever
								// ad_show_flag is true.
								if("MuslimAthan".equals("MuslimAthan"))
								{
									QCP_Constant_Data.interstitialAd_show();
								}
							}

						} catch (Exception e) {
							// If the insert throws, finish() is skipped and the form stays open
							// with its input.
							Log.e("TABLE_NAME_CITY_TABLE insertTableData", "" + e.toString());
						}

						// This is outside the try, so "Is_updated" is set even when the insert
						// threw.
						qcp_sharedPreference.putBoolean("Is_updated", true);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Inflates menu_tasbeeh_add, which supplies the menu_save item handled in
	 * onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tasbeeh_add, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}
}
