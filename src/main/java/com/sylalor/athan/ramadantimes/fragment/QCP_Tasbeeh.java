/*
 * Shows the saved tasbeeh counters, each row as its title and "counter / target", and starts the
 * add screen or the counter screen. onCreate makes sure the shared QCP_Constant_Data.dbAdapter is
 * open. onCreateView only wires the add row and the item listener and loads nothing. onResume
 * reloads tasbeeh_list from QCP_DatabaseHelper.get_tasbeeh_data each time and shows either the
 * list or the no-data text. The adapter and the item listener read the same tasbeeh_list field by
 * position, so both follow the newest load.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Data.Tasbeeh_Data;
import com.sylalor.athan.ramadantimes.QCP_Tasbeeh_Add;
import com.sylalor.athan.ramadantimes.QCP_Tasbeeh_Counter;
import com.sylalor.athan.ramadantimes.R;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the saved tasbeeh counters, last used first. Tapping the add row creates a new one, and
 * tapping an item opens its counter.
 */
public class QCP_Tasbeeh extends Fragment implements View.OnClickListener {
    private LinearLayout ll_tasbeeh;
    private ListView lst_tasbeeh;
    private TextView_Dual_300 txtNoData;
    /**
     * Replaced, not refilled, on each resume; the adapter and the listener read the field when
     * called, so they always use the latest list.
     */
    private ArrayList<Tasbeeh_Data> tasbeeh_list = new ArrayList<Tasbeeh_Data>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same shared-adapter check as QCP_Kalima: only the first fragment to run creates and
        // opens it.
        if (QCP_Constant_Data.dbAdapter == null) {
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(getActivity());
            QCP_Constant_Data.dbAdapter.open();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qcp_tasbeeh, container, false);
        ll_tasbeeh = (LinearLayout) v.findViewById(R.id.ll_tasbeeh);
        txtNoData = (TextView_Dual_300) v.findViewById(R.id.txtNoData);
        lst_tasbeeh = (ListView) v.findViewById(R.id.lst_tasbeeh);

        // The whole ll_tasbeeh layout works as the add button; onClick matches it by id.
        ll_tasbeeh.setOnClickListener(this);
        lst_tasbeeh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row holds strings; the counter screen reads target, counter and type_id as
                // ints.
                Tasbeeh_Data tasbeeh_data = tasbeeh_list.get(position);
                Intent intent = new Intent(getActivity(), QCP_Tasbeeh_Counter.class);
                Bundle bundle_data = new Bundle();
                bundle_data.putString("create_timestamp", tasbeeh_data.getCreate_timestamp());
                bundle_data.putString("last_update_timestamp", tasbeeh_data.getLast_update_timestamp());
                bundle_data.putString("title", tasbeeh_data.getTitle());
                // parseInt needs target, counter and type_id to hold whole numbers, e.g. "33"
                // gives 33; any other text throws NumberFormatException inside this click.
                bundle_data.putInt("target", Integer.parseInt(tasbeeh_data.getTarget()));
                bundle_data.putInt("counter", Integer.parseInt(tasbeeh_data.getCounter()));
                bundle_data.putInt("type_id", Integer.parseInt(tasbeeh_data.getType_id()));
                intent.putExtras(bundle_data);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Tasbih));
        mActionBar.setSubtitle("");

        // Reloaded on every resume, so what the add, counter and edit screens saved shows on return.
        tasbeeh_list = QCP_DatabaseHelper.get_tasbeeh_data();
        // With no rows only txtNoData is visible and no new adapter is set; with rows the list
        // replaces the message.
        if (tasbeeh_list.size() > 0) {
            lst_tasbeeh.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            // A fresh adapter on each resume with rows redraws every row from the list just
            // loaded.
            lst_tasbeeh.setAdapter(new Tasbeeh_Adapter(getActivity()));
        } else {
            lst_tasbeeh.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits this handler to the add row, the only view given this listener in
        // onCreateView.
        if (v.getId() == R.id.ll_tasbeeh) {
            startActivity(new Intent(getActivity(), QCP_Tasbeeh_Add.class));
        }
    }

    public class Tasbeeh_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Tasbeeh_Adapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the fragment's current tasbeeh_list, so after onResume replaces it the count
            // follows the new list.
            return tasbeeh_list.size();
        }

        @Override
        public Object getItem(int position) {
            return tasbeeh_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, as the rows carry no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; its text views are looked up again on every call.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.row_tasbeeh_data, null);
            }
            Tasbeeh_Data tasbeeh_data = tasbeeh_list.get(position);
            ((TextView_Dual_500) convertView.findViewById(R.id.txt_title)).setText(tasbeeh_data.getTitle());
            ((TextView_Dual_300) convertView.findViewById(R.id.txt_counter)).setText(tasbeeh_data.getCounter() + " / " + tasbeeh_data.getTarget());
            return convertView;
        }
    }
}
