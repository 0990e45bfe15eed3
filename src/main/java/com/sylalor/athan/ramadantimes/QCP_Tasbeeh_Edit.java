/*
 * Edits the title, target and type of an existing tasbeeh record that the counter screen passes in
 * as intent extras. On save it writes all fields back to the tasbeeh_table row matching
 * create_timestamp, then starts QCP_Tasbeeh_Counter with the updated values and closes itself. The
 * count passes through unchanged. The type comes from a single-choice dialog that maps list
 * positions 0 to 4 to type ids 1 to 5. After each successful update, a static interstitial counter
 * in QCP_Constant_Data is increased, and a helper decides from it whether to show an ad.
 */
package com.sylalor.athan.ramadantimes;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;

import java.util.Calendar;

public class QCP_Tasbeeh_Edit extends AppCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private AdView adView;
    private EditText_Dual_500 edt_title, edt_target;
    private TextView_Dual_500 txt_slect_tasbih_type;
    private Calendar calendar;
    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * str_target holds the raw text of the target field and is read only when saving.
     */
    private String create_timestamp, update_timestamp, str_type_name, str_title, str_target;
    /**
     * tasbeeh_counter is never changed here. It goes unchanged into the database row and back to
     * the counter screen.
     */
    private int tasbeeh_counter = 1, tasbeeh_target, tasbeeh_type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasbeeh_add);

        Intent int_get_data = getIntent();
        Bundle bundle_data = int_get_data.getExtras();

        calendar = Calendar.getInstance();
        // This time is fixed when the editor opens, so the saved last_update_timestamp is the
        // opening time, not the moment of saving.
        update_timestamp = String.valueOf((calendar.getTimeInMillis() / 1000L)); // get current timestamp
        // Unlike the counter screen, this one does not read the last_update_timestamp extra,
        // because it has already set its own.
        if (bundle_data != null) {
            create_timestamp = bundle_data.getString("create_timestamp");
            str_title = bundle_data.getString("title");
            tasbeeh_target = bundle_data.getInt("target");
            tasbeeh_counter = bundle_data.getInt("counter");
            tasbeeh_type_id = bundle_data.getInt("type_id");
        }
        qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Tasbeeh_Edit.this);

        edt_title = (EditText_Dual_500) findViewById(R.id.edt_title);
        edt_target = (EditText_Dual_500) findViewById(R.id.edt_target);
        txt_slect_tasbih_type = (TextView_Dual_500) findViewById(R.id.txt_slect_tasbih_type);
        txt_slect_tasbih_type.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        if ("MuslimAthan".equals("MuslimAthan")) {
            qcp_sharedPreference.getString("device_ID_MD5");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }

        // Allah_name is the name shown for any id outside 1 to 5, including 0, and the same
        // id-to-name order is used by the dialog.
        str_type_name = getString(R.string.Allah_name);
        if (tasbeeh_type_id == 1) {
            str_type_name = getString(R.string.Allah_name);
        } else if (tasbeeh_type_id == 2) {
            str_type_name = getString(R.string.Kalima);
        } else if (tasbeeh_type_id == 3) {
            str_type_name = getString(R.string.Verse_Surah);
        } else if (tasbeeh_type_id == 4) {
            str_type_name = getString(R.string.Durood);
        } else if (tasbeeh_type_id == 5) {
            str_type_name = getString(R.string.General);
        }

        edt_target.setText(String.valueOf(tasbeeh_target));
        edt_title.setText(str_title);
        txt_slect_tasbih_type.setText(str_type_name);

        // The cursor is placed at the end of the prefilled text, so typing adds to it rather than
        // inserting at the start.
        edt_title.setSelection(edt_title.getText().length());
        edt_target.setSelection(edt_target.getText().length());
    }

    @Override
    protected void onResume() {
        super.onResume();

        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Edit_Tasbeeh));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_slect_tasbih_type) {    //open dialog to select tasbih type
            // The keyboard is hidden first, so it does not cover the dialog.
            Zakat_Add_Edit_Activity.hideSoftKeyboard(QCP_Tasbeeh_Edit.this);
            int selection_option = 0;
            // Converts type id 1 to 5 into list position 0 to 4, so id 4 preselects position 3
            // (Durood). Id 0, meaning no type yet, preselects the first entry.
            if (tasbeeh_type_id == 0) {
                selection_option = 0;
            } else {
                selection_option = tasbeeh_type_id - 1;
            }
            openDialog_for_slect_tasbih_type(selection_option);
        }
    }

    /**
     * Builds the type dialog. The order of options must match both the position-to-id mapping in
     * the item listener and the id-to-name chain in onCreate. Choosing an entry changes only
     * tasbeeh_type_id and the label; nothing reaches the database until Save. Any exception while
     * building is logged, and then no dialog appears.
     */
    protected void openDialog_for_slect_tasbih_type(int selection_option) {
        try {
            final CharSequence[] options = {getString(R.string.Allah_name), getString(R.string.Kalima), getString(R.string.Verse_Surah), getString(R.string.Durood), getString(R.string.General)};

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(QCP_Tasbeeh_Edit.this);
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.select_Tasbeeh_Type));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The Cancel listener does nothing further; pressing the button is enough for
                    // the dialog to close.
                    switch (which) {
                        default:
                            return;
                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            alt_bld.setSingleChoiceItems(options, selection_option, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    // Each position maps to its position plus one: choosing item 2 sets id 3 and
                    // the Verse_Surah label.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_save:
                // The checks stop at the first failure and show one alert: empty title, then empty
                // target text, then no type chosen. What counts as empty is decided by
                // Text_is_not_Empty.
                boolean data_flag = true;
                str_title = edt_title.getText().toString();
                str_target = edt_target.getText().toString();

                if (!(QCP_Constant_Data.Text_is_not_Empty(QCP_Tasbeeh_Edit.this, str_title))) {
                    data_flag = false;
                    QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Edit.this, QCP_Tasbeeh_Edit.this.getString(R.string.Alert), QCP_Tasbeeh_Edit.this.getString(R.string.Please_enter_title), false);
                } else if (!(QCP_Constant_Data.Text_is_not_Empty(QCP_Tasbeeh_Edit.this, str_target))) {
                    data_flag = false;
                    QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Edit.this, QCP_Tasbeeh_Edit.this.getString(R.string.Alert), QCP_Tasbeeh_Edit.this.getString(R.string.Please_enter_proper_target), false);
                } else if (tasbeeh_type_id < 1) {
                    data_flag = false;
                    QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Edit.this, QCP_Tasbeeh_Edit.this.getString(R.string.Alert), QCP_Tasbeeh_Edit.this.getString(R.string.Please_select_tasbeeh_type), false);
                }

                if (data_flag) {
                    // A target of zero or below, or text that is not an int, is rejected. The
                    // break leaves the switch before the update, so neither the row nor
                    // Is_updated changes.
                    int target = 0;
                    try {
                        target = Integer.parseInt(str_target);
                    } catch (NumberFormatException e) {
                    }
                    if (target > 0) {
                        tasbeeh_target = target;
                    } else {
                        QCP_Constant_Data.display_alert_dialog(QCP_Tasbeeh_Edit.this, QCP_Tasbeeh_Edit.this.getString(R.string.Alert), QCP_Tasbeeh_Edit.this.getString(R.string.Please_enter_proper_target), false);
                        break;
                    }

                    // All six columns are written. create_timestamp is written back with the same
                    // value the where clause matches on.
                    ContentValues contentValues_tasbeeh = new ContentValues();
                    contentValues_tasbeeh.put("create_timestamp", String.valueOf(create_timestamp));
                    contentValues_tasbeeh.put("last_update_timestamp", String.valueOf(update_timestamp));
                    contentValues_tasbeeh.put("title", str_title);
                    contentValues_tasbeeh.put("target", tasbeeh_target);
                    contentValues_tasbeeh.put("counter", tasbeeh_counter);
                    contentValues_tasbeeh.put("type_id", tasbeeh_type_id);
                    try {
                        QCP_Constant_Data.dbAdapter.updateTableData("tasbeeh_table", contentValues_tasbeeh, "create_timestamp=?", new String[]{create_timestamp});

                        Log.e("QCP_Constant_Data.interstitialAd_tasbih_counter", "" + QCP_Constant_Data.interstitialAd_tasbih_counter);

                        // The counter screen is started before the ad logic. Finishing does not
                        // stop this method, so the counter increment and ad check below still run.
                        call_Tasbeeh_Counter_Activity();

                        // The static counter grows with every successful save in the process, and
                        // interstitialAd_for_tasbih decides from its new value whether an ad is
                        // shown.
                        QCP_Constant_Data.interstitialAd_tasbih_counter++;
                        boolean ad_show_flag = QCP_Constant_Data.interstitialAd_for_tasbih(QCP_Tasbeeh_Edit.this, QCP_Constant_Data.interstitialAd_tasbih_counter);
                        if (ad_show_flag && "MuslimAthan".equals("MuslimAthan")) {
                            QCP_Constant_Data.interstitialAd_show();
                        }
                    } catch (Exception e) {
                        Log.e("TABLE_NAME_CITY_TABLE insertTableData", "" + e.toString());
                    }

                    // This runs after the catch, so the flag is set even when the update threw. In
                    // that case the counter screen was not started and the editor stays open.
                    qcp_sharedPreference.putBoolean("Is_updated", true);
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Uses the same extra keys that QCP_Tasbeeh_Counter.onCreate reads, so the new counter screen
     * shows the edited title, target and type with the unchanged count. It finishes so that Back
     * does not return to the editor.
     */
    public void call_Tasbeeh_Counter_Activity() {
        Intent intent = new Intent(getApplicationContext(), QCP_Tasbeeh_Counter.class);
        Bundle bundle_data = new Bundle();
        bundle_data.putString("create_timestamp", String.valueOf(create_timestamp));
        bundle_data.putString("last_update_timestamp", String.valueOf(update_timestamp));
        bundle_data.putString("title", str_title);
        bundle_data.putInt("target", tasbeeh_target);
        bundle_data.putInt("counter", tasbeeh_counter);
        bundle_data.putInt("type_id", tasbeeh_type_id);
        intent.putExtras(bundle_data);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the menu that provides the save item handled in onOptionsItemSelected.
        // Returning true makes it visible.
        menuInflater.inflate(R.menu.menu_tasbeeh_add, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
