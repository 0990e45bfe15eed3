/*
 * Shows the saved zakat calculations from the local "zakat" table, newest first, and lets the user
 * add one, open one for editing, or delete one after a confirmation dialog. onCreate makes sure
 * the shared database adapter in QCP_Constant_Data is open. onResume reloads the static zakat_list
 * through get_zakat_data, switches between the list and the no-data text, and binds a
 * Zakat_Adapter that reads that same list. Row taps and the add row open Zakat_Add_Edit_Activity,
 * while a long press goes through delete_Dialog to delete_type_call. That method removes the
 * database row and the list entry and then refreshes the view.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.Data.Zakat_Data;
import com.sylalor.athan.ramadantimes.R;
import com.sylalor.athan.ramadantimes.Zakat_Add_Edit_Activity;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment itself is the click listener for the add row ll_zakat; row listeners are set as
 * anonymous classes in onResume.
 */
public class QCP_Zakat extends Fragment implements View.OnClickListener {
    private LinearLayout ll_zakat;
    public  ActionBar mActionBar;
    private QCP_SharedPreference qcp_sharedPreference;
    private String str_path;
    private ListView lst_zakat;
    /**
     * Static and shared by the loader, the adapter, the row listeners and the delete path, so a
     * ListView position is always an index into this list. get_zakat_data replaces it with a new
     * instance on each load.
     */
    private static ArrayList<Zakat_Data> zakat_list;
    /**
     * Built in onResume only when at least one row was loaded; delete_type_call calls
     * notifyDataSetChanged on it.
     */
    private Zakat_Adapter zakat_Adapter;
    private TextView_Dual_300 txtNoData;

    /**
     * Read from the "devicesize_flag" preference in onCreate, defaulting to 0 when the key is
     * absent.
     */
    private int devicesize_flag = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        qcp_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        devicesize_flag = qcp_sharedPreference.getInt("devicesize_flag", 0);

        // The adapter is a static shared through QCP_Constant_Data, so it is created and opened
        // here only if no earlier screen did so; get_zakat_data depends on it being non-null.
        if (QCP_Constant_Data.dbAdapter == null) {
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(getActivity());
            QCP_Constant_Data.dbAdapter.open();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the view references are cached here; row listeners are set in onResume, after the
        // data they index has been loaded.
        View v = inflater.inflate(R.layout.qcp_zakat, container, false);
        ll_zakat = (LinearLayout) v.findViewById(R.id.ll_zakat);
        txtNoData=(TextView_Dual_300)v.findViewById(R.id.txtNoData);
        lst_zakat=(ListView)v.findViewById(R.id.lst_zakat);

        ll_zakat.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        // This runs each time the fragment returns to the foreground, so records added or edited
        // in Zakat_Add_Edit_Activity show up when the user comes back. The host must be an
        // AppCompatActivity with a support action bar.
        super.onResume();
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Zakat));
        mActionBar.setSubtitle("");

        // zakat_list is never null after this call, because get_zakat_data assigns an empty list
        // before it queries.
        get_zakat_data();
        if(zakat_list.size()>0){
         lst_zakat.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);

            zakat_Adapter = new Zakat_Adapter(getActivity(), zakat_list);
            lst_zakat.setAdapter(zakat_Adapter);
        }else{
            lst_zakat.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
        lst_zakat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i_zakat = new Intent(getActivity(), Zakat_Add_Edit_Activity.class);
                Bundle bundle=new Bundle();
                // Passes the tapped record's database id; the add path in onClick starts the same
                // activity with no extras.
                bundle.putInt("zakat_id",zakat_list.get(position).getZakat_id());
                i_zakat.putExtras(bundle);
                startActivity(i_zakat);
            }
        });
        lst_zakat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

                // delete_Dialog returns as soon as the dialog is shown, so the next two lines run
                // when the row is long-pressed rather than after the user confirms.
                delete_Dialog(pos);

                QCP_Constant_Data.store_database_to_firebase(getActivity(),QCP_Constant_Data.settings_json_data);
                QCP_SharedPreference.putBoolean("Is_updated", true);

                // Returning true consumes the long press, so the item-click listener does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the add row is routed here; other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_zakat: {

                 Intent i=new Intent(getActivity(),Zakat_Add_Edit_Activity.class);
                startActivity(i);

                break;
            }
            default:
                break;
        }
    }


    public ActionBar getActionBar() {
        // The cast throws ClassCastException if the fragment is hosted by an activity that is not
        // an AppCompatActivity.
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    /**
     * Formats epoch milliseconds as MM/dd/yyyy in the device's default time zone and returns an
     * empty string if formatting throws.
     */
    private String getDate(long time) {

        String date = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date netDate = (new Date(time));
            date = sdf.format(netDate);
        } catch (Exception ex) {

        }
        return date;
    }




    /**
     * Rebuilds zakat_list from every row of the zakat table, ordered by time_stamp descending.
     * Each row is copied into a Zakat_Data object, and all money fields stay as strings. Any
     * exception is logged, and the list keeps the rows already read.
     */
    public static void get_zakat_data() {

        // The list is assigned before the try block, so callers see an empty list rather than null
        // when the query fails.
        zakat_list = new ArrayList<Zakat_Data>();
        try {


            String sql = "SELECT * from zakat ORDER BY time_stamp DESC";
            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            Log.e("sql", sql + "");
            if (cursor != null) {

                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a missing column, and reading it throws.
                        // The catch below then ends the whole load at that row.
                        int get_Zakat_id = cursor.getInt(cursor.getColumnIndex("zakat_id"));
                         String  get_time_stamp= cursor.getString(cursor.getColumnIndex("time_stamp"));

                         String get_Zakat_cash_in_hands = cursor.getString(cursor.getColumnIndex("cash_in_hands"));
                        String get_Zakat_cash_in_bank_accounts = cursor.getString(cursor.getColumnIndex("cash_in_bank_accounts"));
                        String get_Zakat_cash_in_business_accounts = cursor.getString(cursor.getColumnIndex("cash_in_business_accounts"));

                        String get_Zakat_gold_value = cursor.getString(cursor.getColumnIndex("gold_value"));
                        String get_Zakat_silver_value = cursor.getString(cursor.getColumnIndex("silver_value"));
                        String get_Zakat_precious_stones = cursor.getString(cursor.getColumnIndex("precious_stones"));
                        String get_Zakat_zakat_properties = cursor.getString(cursor.getColumnIndex("zakat_properties"));

                        String get_Zakat_rent_income = cursor.getString(cursor.getColumnIndex("rent_income"));
                        String get_Zakat_shares_mutual_funds  = cursor.getString(cursor.getColumnIndex("shares_mutual_funds"));
                        String get_Zakat_other_investments= cursor.getString(cursor.getColumnIndex("other_investments"));

                        String get_Zakat_loan_to_family_friends= cursor.getString(cursor.getColumnIndex("loan_to_family_friends"));
                        String get_Zakat_pension_income= cursor.getString(cursor.getColumnIndex("pension_income"));

                        String get_Zakat_other_assets= cursor.getString(cursor.getColumnIndex("other_assets"));

                        String get_Zakat_Zakat_car_payment= cursor.getString(cursor.getColumnIndex("car_payment"));

                        String get_Zakat_loan_payment= cursor.getString(cursor.getColumnIndex("loan_payment"));
                        String get_Zakat_home_payment= cursor.getString(cursor.getColumnIndex("home_payment"));
                        String get_Zakat_credit_card_payment= cursor.getString(cursor.getColumnIndex("credit_card_payment"));
                        String get_Zakat_debt_to_family_others= cursor.getString(cursor.getColumnIndex("debt_to_family_others"));

                        String get_Zakat_zakat_amount= cursor.getString(cursor.getColumnIndex("zakat_amount"));

                        String get_Zakat_total_assets= cursor.getString(cursor.getColumnIndex("total_assets"));

                        Zakat_Data zakat_calcualte_data = new Zakat_Data();
                        zakat_calcualte_data.setZakat_id(get_Zakat_id);
                        zakat_calcualte_data.setTime_stamp(get_time_stamp);
                        zakat_calcualte_data.setCash_in_hands(get_Zakat_cash_in_hands);
                        zakat_calcualte_data.setCash_in_bank_accounts(get_Zakat_cash_in_bank_accounts);
                        zakat_calcualte_data.setCash_in_business_accounts(get_Zakat_cash_in_business_accounts);
                        zakat_calcualte_data.setGold_value(get_Zakat_gold_value);
                        zakat_calcualte_data.setSilver_value(get_Zakat_silver_value);
                        zakat_calcualte_data.setPrecious_stones(get_Zakat_precious_stones);
                        zakat_calcualte_data.setZakat_properties(get_Zakat_zakat_properties);
                        zakat_calcualte_data.setRent_income(get_Zakat_rent_income);
                        zakat_calcualte_data.setShares_mutual_funds(get_Zakat_shares_mutual_funds);
                        zakat_calcualte_data.setOther_investments(get_Zakat_other_investments);
                        zakat_calcualte_data.setLoan_to_family_friends(get_Zakat_loan_to_family_friends);
                        zakat_calcualte_data.setPension_income(get_Zakat_pension_income);
                        zakat_calcualte_data.setOther_assets(get_Zakat_other_assets);
                        zakat_calcualte_data.setZakat_car_payment(get_Zakat_Zakat_car_payment);
                        zakat_calcualte_data.setLoan_payment(get_Zakat_loan_payment);
                        zakat_calcualte_data.setHome_payment(get_Zakat_home_payment);
                        zakat_calcualte_data.setCredit_card_payment(get_Zakat_credit_card_payment);
                        zakat_calcualte_data.setDebt_to_family_others(get_Zakat_debt_to_family_others);

                        zakat_calcualte_data.setZakat_amount(get_Zakat_zakat_amount);
                        zakat_calcualte_data.setTotal_assets(get_Zakat_total_assets);
                        zakat_list.add(zakat_calcualte_data);
                    }

                }
                // The cursor is closed only on the path without an exception.
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("get_zakat_data", "" + e.toString());
        }


    }
    /**
     * Row count and row contents come straight from the outer zakat_list field; the constructor
     * uses the context only to get the layout inflater.
     */
    public class Zakat_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Zakat_Adapter(Context context, ArrayList<Zakat_Data> contentList) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return zakat_list.size();
        }

        /**
         * getItem and getItemId return fixed placeholders; the listeners in onResume index
         * zakat_list by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Zakat_Adapter.ViewHolder holder;
            // The standard holder pattern: a new row view is inflated and its three text views are
            // cached in its tag, and recycled views reuse that tag.
            if (convertView == null) {

                holder = new Zakat_Adapter.ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_zakat_data, null);

                holder.txt_zakat_date = (TextView_Dual_300) convertView.findViewById(R.id.txt_zakat_date);
                holder.txt_total_assets = (TextView_Dual_600) convertView.findViewById(R.id.txt_total_assets);
                holder.txt_zakat_due = (TextView_Dual_500) convertView.findViewById(R.id.txt_zakat_due);

                 convertView.setTag(holder);
            } else {
                holder = (Zakat_Adapter.ViewHolder) convertView.getTag();
            }
            // Example: the timestamp "1700000000" has 10 digits, so it is treated as seconds and
            // becomes 1700000000000 ms, while a 13-digit value is used as is. Any parse failure is
            // logged, and the texts after the failing step are not set for this row.
            try {
                long timestamp = 0;

                // Throws early if the stored timestamp is not a number
                Long.parseLong(zakat_list.get(position).getTime_stamp());
                // A 10-digit timestamp is in seconds, otherwise in milliseconds
                if (zakat_list.get(position).getTime_stamp().length() == 10) {
                    timestamp = Long.parseLong(zakat_list.get(position).getTime_stamp()) * 1000;
                } else {
                    timestamp = Long.parseLong(zakat_list.get(position).getTime_stamp());
                }


                // "%.0f" rounds to a whole number using the default locale, so "1234.5" becomes
                // "1235"; a null or non-numeric stored value throws into the catch below.
                String total_assests = String.format("%.0f", Double.parseDouble(zakat_list.get(position).getTotal_assets()));
                String zakat_due = String.format("%.0f", Double.parseDouble(zakat_list.get(position).getZakat_amount()));
                holder.txt_zakat_date.setText(getDate(timestamp));
                holder.txt_total_assets.setText(getResources().getString(R.string.TOTAL_ASSETS)+": "+total_assests);
                holder.txt_zakat_due.setText(getResources().getString(R.string.ZAKAT_DUE)+": "+zakat_due);

            } catch (Exception e) {
                Log.e("Exception", "" + e.toString());
            }

            return convertView;
        }

        /**
         * Holds the three text views of one row so that getView skips findViewById on recycled
         * rows.
         */
        public class ViewHolder {
            TextView_Dual_300 txt_zakat_date;
            TextView_Dual_600 txt_total_assets;
            TextView_Dual_500 txt_zakat_due;
        }

    }

    /**
     * Builds a two-button confirmation dialog; position is captured for the positive button, and
     * Cancel only dismisses the dialog.
     */
    private void delete_Dialog(final int position) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        myAlertDialog.setTitle(getString(R.string.Delete_Confimation));
        myAlertDialog.setMessage(getString(R.string.Are_you_sure_you_want_delete));
        myAlertDialog.setPositiveButton(getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        delete_type_call(position);
                    }
                });

        myAlertDialog.setNegativeButton(getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        myAlertDialog.show();
    }
    /**
     * Deletes the record at a list position from both the database and zakat_list, keeping the two
     * in step, and then refreshes the list or shows the no-data text. The size check skips a
     * position that is no longer in the list. Any exception is swallowed.
     */
    private void delete_type_call(int position) {
        try {
            if (zakat_list.size() > position) {
                int ID = zakat_list.get(position).getZakat_id();

                // The database row is matched by zakat_id, not by position, so the database delete
                // does not depend on list order.
                QCP_Constant_Data.dbAdapter.delete("zakat", "zakat_id=?", new String[]{String.valueOf(ID)});

                // Removing the list entry after the database delete keeps ListView positions
                // aligned with zakat_list for the refresh that follows.
                zakat_list.remove(position);

                if (zakat_list.size() > 0) {
                    lst_zakat.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);

                    lst_zakat.getFirstVisiblePosition();
                    zakat_Adapter.notifyDataSetChanged();
                    // Scrolls to the row just above the deleted one: deleting position 3 selects
                    // 2, while deleting position 0 selects the new first row.
                    if(position==0){
                        lst_zakat.setSelection(position);
                    }else {
                        lst_zakat.setSelection(position-1);
                    }
                } else {
                    // The list is now empty, so it is hidden in favour of the no-data text,
                    // matching the state onResume sets for an empty load.
                    lst_zakat.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {

        }
    }

}
