/*
 * Lists duas read from a JSON asset, sorted by id, and opens a detail activity for the tapped
 * entry. onCreateView reads assets/dua.json into a string, parses the response.data array into
 * Dua_Data objects in Dua_list, sorts that list by id, then attaches the adapter and click
 * listener. Both the adapter and the listener index Dua_list by list position, so the rows and the
 * detail extras follow the sorted order. Each row shows the id padded to two digits and the title.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Data.Dua_Data;
import com.sylalor.athan.ramadantimes.QCP_Dua_Meaning_Activity;
import com.sylalor.athan.ramadantimes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QCP_Duas extends Fragment {

    public ActionBar mActionBar;
    private ListView dua_list_title;
    /**
     * Filled in onCreateView and read by position by the adapter and the click listener.
     */
    private ArrayList<Dua_Data> Dua_list = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qcp_duas, container, false);

        dua_list_title = (ListView) view.findViewById(R.id.dua_lst);

        try {


            String jsonLocation = loadJSONFromAsset();

            // Expected shape is an object with "response", holding a "data" array of objects with
            // "id", "title" and "duas".
            JSONObject jsonobject = new JSONObject(jsonLocation);

            JSONObject jsonobject_data = jsonobject.getJSONObject("response");

            JSONArray str_dta = jsonobject_data.getJSONArray("data");

            for (int i = 0; i < str_dta.length(); i++) {

                JSONObject jb_dua = (JSONObject) str_dta.get(i);
                Dua_Data dua = new Dua_Data();
                Log.e("new", "new");


                // Each key is optional; a missing one is simply not set on the Dua_Data object.
                if (jb_dua.has("id")) {
                    int str_id = jb_dua.getInt("id");
                    Log.e("" + i, (" " + str_id));
                    dua.setId(str_id);
                }

                if (jb_dua.has("title")) {
                    String str_title = jb_dua.getString("title");
                    Log.e("" + i, (" " + str_title));
                    dua.setTitle(str_title);
                }


                // The duas value is kept as a raw string and passed on to the detail screen
                // unparsed.
                if (jb_dua.has("duas")) {
                    String str_dua = jb_dua.getString("duas");
                    dua.setDua_array(str_dua);
                    Log.e("" + i, (" " + str_dua));
                }

                Dua_list.add(dua);

            }


        } catch (JSONException e) {
            // A parse error ends the loop; entries added before it are kept, then still sorted and
            // shown.
            e.printStackTrace();
        }

        // Ascending by id, e.g. ids 3, 1, 2 become 1, 2, 3, regardless of their order in the file.
        Collections.sort(Dua_list, new Comparator<Dua_Data>() {
            @Override
            public int compare(Dua_Data lhs, Dua_Data rhs) {
                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });

        Dua_Adapter dua_Adapter = new Dua_Adapter(getActivity(), Dua_list);
        dua_list_title.setAdapter(dua_Adapter);

        // The tapped entry's id, title and raw duas string travel to the detail activity as
        // extras.
        dua_list_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int possition, long l) {

                Intent i_dua = new Intent(getActivity(), QCP_Dua_Meaning_Activity.class);
                Bundle dua_bundle = new Bundle();

                dua_bundle.putInt("id", Dua_list.get(possition).getId());
                dua_bundle.putString("title", Dua_list.get(possition).getTitle());
                dua_bundle.putString("dua_array", Dua_list.get(possition).getDua_array());

                i_dua.putExtras(dua_bundle);
                startActivity(i_dua);

            }
        });


        return view;
    }

    @Override
    public void onResume() {

        super.onResume();


        // Set on each resume, so the title is restored whenever this screen returns to the front.
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Duas));
        mActionBar.setSubtitle("");
    }


    public class Dua_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Dua_Adapter(Context context, ArrayList<Dua_Data> dua_data) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return Dua_list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_dua_data, null);
                holder.txt_dua_title = (TextView_Dual_300) convertView.findViewById(R.id.txt_dua_title);
                holder.txt_dua_id = (TextView_Dual_500) convertView.findViewById(R.id.txt_dua_id);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String str_getId;
            int getId = Dua_list.get(position).getId();

            // Ids below 10 get a leading zero, e.g. 7 shows as "07" and 12 as "12".
            if (getId < 10) {

                str_getId = "0" + String.valueOf(getId);
            } else {
                str_getId = String.valueOf(getId);
            }

            holder.txt_dua_id.setText(str_getId);
            holder.txt_dua_title.setText(Dua_list.get(position).getTitle());


            return convertView;
        }

        public class ViewHolder {
            TextView_Dual_300 txt_dua_title;
            TextView_Dual_500 txt_dua_id;
        }
    }

    /**
     * Reads the whole asset in one read into a buffer sized from available() and decodes it as
     * UTF-8; on an IOException it returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("dua.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
