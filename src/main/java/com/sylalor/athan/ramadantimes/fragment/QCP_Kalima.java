/*
 * Shows the kalimas stored in the kalma table as a list and opens a detail screen for the one
 * tapped. onCreate makes sure the shared QCP_Constant_Data.dbAdapter exists and is open.
 * onCreateView then reads every row into kalma_list through get_kalma_data, passing the id column
 * to fetchAllData, and gives Kalma_Adapter the job of drawing each row's number and title. The
 * adapter and the item listener both index kalma_list by position, so a row's place in that list
 * is its place on screen. onResume sets the action bar title each time the fragment comes back.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Data.Kalma_Data;
import com.sylalor.athan.ramadantimes.Kalma_Detail_Activity;
import com.sylalor.athan.ramadantimes.R;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the kalimas of the kalma table by id. Tapping a row opens Kalma_Detail_Activity for it.
 */
public class QCP_Kalima extends Fragment {

    /**
     * Fetched again in every onResume from the hosting activity, which the cast there requires to
     * be an AppCompatActivity.
     */
    public ActionBar mActionBar;
    private ListView kalma_lst;
    /**
     * Holds the rows from the last get_kalma_data call; the adapter count, each drawn row and each
     * tap all read this same list by position.
     */
    private ArrayList<Kalma_Data> kalma_list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is a static shared between fragments (QCP_Tasbeeh makes the same check), so
        // only the first fragment to get here creates and opens it and later ones reuse it.
        if (QCP_Constant_Data.dbAdapter == null) {
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(getActivity());
            QCP_Constant_Data.dbAdapter.open();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qcp_kalima, container, false);
        kalma_lst = (ListView) view.findViewById(R.id.kalma_lst);

        // Loaded before the adapter is set, so the first draw already has every row.
        get_kalma_data();
        kalma_lst.setAdapter(new Kalma_Adapter(getActivity(), kalma_list));

        kalma_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int possition, long l) {
                // The position maps straight to kalma_list because the list view has no header
                // rows.
                Kalma_Data kalma = kalma_list.get(possition);
                Intent i_kalma = new Intent(getActivity(), Kalma_Detail_Activity.class);
                Bundle kalma_bundle = new Bundle();
                kalma_bundle.putInt("kalma_id", kalma.getKalma_id());
                kalma_bundle.putString("kalma_title", kalma.getKalma_title());
                kalma_bundle.putString("kalma_ar", kalma.getKalma_name_ar());
                kalma_bundle.putString("kalma_en", kalma.getKalma_name_en());
                kalma_bundle.putString("kalma_meaning", kalma.getKalma_meaning_en());
                i_kalma.putExtras(kalma_bundle);
                startActivity(i_kalma);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the title and an empty subtitle are put back
        // whenever this fragment is shown again.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Kalima));
        mActionBar.setSubtitle("");
    }

    private void get_kalma_data() {
        // Cleared first, so a second call, for example after the view is recreated, replaces the
        // rows instead of appending duplicates.
        kalma_list.clear();
        try {
            Cursor cursor = QCP_Constant_Data.dbAdapter.fetchAllData(QCP_DatabaseHelper.TABLE_NAME_KALIMA_TABLE, QCP_DatabaseHelper.KALIMA_kalma_id);
            // The cursor starts before the first row, so moveToNext visits each row once; an empty
            // table leaves the list empty and the screen shows no rows.
            while (cursor.moveToNext()) {
                Kalma_Data kalma = new Kalma_Data();
                // The id is read as an int directly, while the four text columns go through
                // getDataFromColumn.
                kalma.setKalma_id(cursor.getInt(cursor.getColumnIndex(QCP_DatabaseHelper.KALIMA_kalma_id)));
                kalma.setKalma_title(QCP_DBAdapter.getDataFromColumn(cursor, QCP_DatabaseHelper.KALIMA_kalma_title));
                kalma.setKalma_name_ar(QCP_DBAdapter.getDataFromColumn(cursor, QCP_DatabaseHelper.KALIMA_kalma_name_ar));
                kalma.setKalma_name_en(QCP_DBAdapter.getDataFromColumn(cursor, QCP_DatabaseHelper.KALIMA_kalma_name_en));
                kalma.setKalma_meaning_en(QCP_DBAdapter.getDataFromColumn(cursor, QCP_DatabaseHelper.KALIMA_kalma_meaning_en));
                kalma_list.add(kalma);
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure here, such as a missing column, is only logged; rows added before it
            // stay in the list and are still shown.
            Log.e("get_kalma_data", "" + e.toString());
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's kalma_list directly for both the count
     * and each row.
     */
    public class Kalma_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Kalma_Adapter(Context context, ArrayList<Kalma_Data> kalma_data) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return kalma_list.size();
        }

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
            final ViewHolder holder;
            // A row is inflated only when the list has none to recycle; the holder stored as the
            // tag saves the findViewById calls when a row is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_kalma_data, null);
                holder.txt_kalma_id = (TextView_Dual_500) convertView.findViewById(R.id.txt_kalma_id);
                holder.txt_kalma_title = (TextView_Dual_300) convertView.findViewById(R.id.txt_kalma_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The id is shown with a trailing dot, e.g. id 3 becomes "3.".
            holder.txt_kalma_id.setText(String.valueOf(kalma_list.get(position).getKalma_id()) + ".");
            holder.txt_kalma_title.setText(kalma_list.get(position).getKalma_title());
            return convertView;
        }

        public class ViewHolder {
            TextView_Dual_500 txt_kalma_id;
            TextView_Dual_300 txt_kalma_title;
        }
    }
}
