/*
 * Shows the count of one tasbeeh record as four single-digit views and lets the user add one,
 * subtract one or reset it. Every change is written at once to the tasbeeh_table row whose
 * create_timestamp came in the intent extras. Each change also sets the Is_updated flag in shared
 * preferences. The record's fields arrive as extras. The edit menu passes the current values,
 * including the live count, to QCP_Tasbeeh_Edit and closes this screen. The database adapter is a
 * static in QCP_Constant_Data, shared with other screens and opened here only if it is still null.
 */
package com.sylalor.athan.ramadantimes;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;

import java.util.Calendar;

public class QCP_Tasbeeh_Counter extends AppCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private AdView adView;
    private TextView_Dual_500 txt_title;
    private TextView_Dual_300 txt_type, txt_target;
    private ImageView img_add_counter, img_reset, img_target_completed, img_tasbeeh_type, img_minus;
    private TextView_Dual_600 txt_counter_one, txt_counter_two, txt_counter_three, txt_counter_four;

    private Calendar calendar;
    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * create_timestamp is the key of the record. Both save_counter_data and the edit screen update
     * the "tasbeeh_table" row whose create_timestamp equals it.
     */
    private String create_timestamp, update_timestamp, str_type_name, str_title;
    /**
     * tasbeeh_counter keeps its starting value of 1 only when the screen opens without extras.
     * Otherwise onCreate overwrites all three ints, and Bundle.getInt gives 0 for a missing key.
     */
    private int tasbeeh_counter = 1, tasbeeh_target, tasbeeh_type_id;

    private LinearLayout ll_add_counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasbeeh_counter);

        calendar = Calendar.getInstance();
        // The adapter is created and opened only when no screen has done so already, and this
        // class never closes it.
        if (QCP_Constant_Data.dbAdapter == null) {
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(QCP_Tasbeeh_Counter.this);
            QCP_Constant_Data.dbAdapter.open();
        }

        Intent int_get_data = getIntent();
        Bundle bundle_data = int_get_data.getExtras();
        // Without extras the fields keep their defaults: count 1, target 0, type 0, and a null
        // title and timestamps.
        if (bundle_data != null) {
            create_timestamp = bundle_data.getString("create_timestamp");
            update_timestamp = bundle_data.getString("last_update_timestamp");
            str_title = bundle_data.getString("title");
            tasbeeh_target = bundle_data.getInt("target");
            tasbeeh_counter = bundle_data.getInt("counter");
            tasbeeh_type_id = bundle_data.getInt("type_id");
        }
        qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Tasbeeh_Counter.this);

        adView = (AdView) findViewById(R.id.adView);
        if ("MuslimAthan".equals("MuslimAthan")) {
            qcp_sharedPreference.getString("device_ID_MD5");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            // The banner is shown only after an ad loads and is hidden if loading fails.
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

        txt_title = (TextView_Dual_500) findViewById(R.id.txt_title);
        txt_type = (TextView_Dual_300) findViewById(R.id.txt_type);
        txt_target = (TextView_Dual_300) findViewById(R.id.txt_target);
        img_target_completed = (ImageView) findViewById(R.id.img_target_completed);
        img_tasbeeh_type = (ImageView) findViewById(R.id.img_tasbeeh_type);

        ll_add_counter = (LinearLayout) findViewById(R.id.ll_add_counter);
        txt_counter_one = (TextView_Dual_600) findViewById(R.id.txt_counter_one);
        txt_counter_two = (TextView_Dual_600) findViewById(R.id.txt_counter_two);
        txt_counter_three = (TextView_Dual_600) findViewById(R.id.txt_counter_three);
        txt_counter_four = (TextView_Dual_600) findViewById(R.id.txt_counter_four);
        img_add_counter = (ImageView) findViewById(R.id.img_add_counter);
        img_reset = (ImageView) findViewById(R.id.img_reset);
        img_minus = (ImageView) findViewById(R.id.img_minus);

        ll_add_counter.setOnClickListener(this);
        img_reset.setOnClickListener(this);
        img_minus.setOnClickListener(this);

        txt_title.setText(str_title);
        txt_target.setText(String.valueOf(tasbeeh_target));

        // Allah_name is set first, so a type id outside 1 to 5 (including the 0 from missing
        // extras) still shows a name, while the image stays as the layout defines it.
        str_type_name = getString(R.string.Allah_name);
        if (tasbeeh_type_id == 1) {
            str_type_name = getString(R.string.Allah_name);
            img_tasbeeh_type.setImageResource(R.drawable.allah_name);
        } else if (tasbeeh_type_id == 2) {
            str_type_name = getString(R.string.Kalima);
            img_tasbeeh_type.setImageResource(R.drawable.kalima);
        } else if (tasbeeh_type_id == 3) {
            str_type_name = getString(R.string.Verse_Surah);
            img_tasbeeh_type.setImageResource(R.drawable.verse);
        } else if (tasbeeh_type_id == 4) {
            str_type_name = getString(R.string.Durood);
            img_tasbeeh_type.setImageResource(R.drawable.durood);
        } else if (tasbeeh_type_id == 5) {
            str_type_name = getString(R.string.General);
            img_tasbeeh_type.setImageResource(R.drawable.general);
        }
        txt_type.setText(str_type_name);

        // This is the same inclusive test that ends display_tasbehh_counter.
        if (tasbeeh_counter >= tasbeeh_target) {
            img_target_completed.setVisibility(View.VISIBLE);
        } else {
            img_target_completed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.title_drawer_Tasbih));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The digits are redrawn on every resume, not only on creation.
        display_tasbehh_counter(tasbeeh_counter);
    }

    @Override
    public void onClick(View v) {
        // Each branch follows the same order: change the count, redraw, persist it, then set
        // Is_updated.
        if (v.getId() == R.id.ll_add_counter) {
            tasbeeh_counter++;
            // The count wraps. Once the incremented value reaches tasbeeh_counter_max it restarts
            // at 0, so the highest count shown is tasbeeh_counter_max minus one.
            if (tasbeeh_counter >= QCP_Constant_Data.tasbeeh_counter_max) {
                tasbeeh_counter = 0;
            }
            display_tasbehh_counter(tasbeeh_counter);
            save_counter_data();
            qcp_sharedPreference.putBoolean("Is_updated", true);
        } else if (v.getId() == R.id.img_reset) {
            tasbeeh_counter = 0;
            display_tasbehh_counter(tasbeeh_counter);
            save_counter_data();
            qcp_sharedPreference.putBoolean("Is_updated", true);
        } else if (v.getId() == R.id.img_minus) {
            tasbeeh_counter--;
            // The count is clamped at 0. A tap at 0 leaves it at 0 but still saves and sets the
            // flag.
            if (tasbeeh_counter <= 0) {
                tasbeeh_counter = 0;
            }
            display_tasbehh_counter(tasbeeh_counter);
            save_counter_data();
            qcp_sharedPreference.putBoolean("Is_updated", true);
        }
    }

    /**
     * Splits the decimal text of the count into four digit views, with txt_counter_one as the
     * units digit and unused leading slots left at "0". For example, 237 has length 3, so three
     * gets "2", two gets "3", one gets "7" and four stays "0". A length outside 1 to 4 leaves all
     * four at "0". The parameter hides the field of the same name, so the target check below uses
     * the value passed in.
     */
    public void display_tasbehh_counter(int tasbeeh_counter) {
        String str_tasbeeh_counter = String.valueOf(tasbeeh_counter);
        String counter_one = "0";
        String counter_two = "0";
        String counter_three = "0";
        String counter_four = "0";

        int counter_length = str_tasbeeh_counter.length();
        if (counter_length == 1) {
            counter_one = str_tasbeeh_counter.substring(0, 1);
        } else if (counter_length == 2) {
            counter_two = str_tasbeeh_counter.substring(0, 1);
            counter_one = str_tasbeeh_counter.substring(1, 2);
        } else if (counter_length == 3) {
            counter_three = str_tasbeeh_counter.substring(0, 1);
            counter_two = str_tasbeeh_counter.substring(1, 2);
            counter_one = str_tasbeeh_counter.substring(2, 3);
        } else if (counter_length == 4) {
            counter_four = str_tasbeeh_counter.substring(0, 1);
            counter_three = str_tasbeeh_counter.substring(1, 2);
            counter_two = str_tasbeeh_counter.substring(2, 3);
            counter_one = str_tasbeeh_counter.substring(3, 4);
        }
        txt_counter_one.setText(counter_one);
        txt_counter_two.setText(counter_two);
        txt_counter_three.setText(counter_three);
        txt_counter_four.setText(counter_four);

        // The test is inclusive: with target 33, a count of 33 shows the mark, and with target 0
        // every count shows it.
        if (tasbeeh_counter >= tasbeeh_target) {
            img_target_completed.setVisibility(View.VISIBLE);
        } else {
            img_target_completed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_edit:
                // The extras use the keys that QCP_Tasbeeh_Edit.onCreate reads, and they carry the
                // live count. This screen finishes because the editor starts a new counter after
                // saving. String.valueOf turns a null timestamp into the text "null".
                Intent intent = new Intent(getApplicationContext(), QCP_Tasbeeh_Edit.class);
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
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_tasbeeh_counter, menu);
        // Returning true makes the inflated menu visible.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Stores the count and a new last-update time, in seconds since the epoch, in the row matching
     * create_timestamp; no other column changes. An exception is logged and dropped. In that case
     * the screen shows the new count while the stored value stays as it was, and the callers still
     * set Is_updated.
     */
    public void save_counter_data() {
        calendar = Calendar.getInstance();
        update_timestamp = String.valueOf((calendar.getTimeInMillis() / 1000L)); // get current timestamp

        ContentValues contentValues_tasbeeh = new ContentValues();
        contentValues_tasbeeh.put("last_update_timestamp", update_timestamp);
        contentValues_tasbeeh.put("counter", tasbeeh_counter);
        try {
            QCP_Constant_Data.dbAdapter.updateTableData("tasbeeh_table", contentValues_tasbeeh, "create_timestamp=?", new String[]{create_timestamp});
        } catch (Exception e) {
            Log.e("TABLE_NAME_CITY_TABLE insertTableData", "" + e.toString());
        }
    }
}
