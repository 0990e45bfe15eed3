/*
 * Shows the duas passed in through intent extras as a numbered list. The "title" extra sets the
 * toolbar title, and the "dua_array" extra is a JSON array string whose objects may carry id,
 * meaning, arabic and transliteration. onCreate parses that string into Meaning_Dua_Data items in
 * Meaning_Dua_list and then attaches Meaning_Dua_Adapter, which reads the same list by position to
 * build each row. Rows hide the Arabic and transliteration views when those texts are empty, and
 * all three texts are rendered as HTML. The toolbar back icon goes through onBackPressed.
 */
package com.sylalor.athan.ramadantimes;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Data.Meaning_Dua_Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QCP_Dua_Meaning_Activity extends Activity implements View.OnClickListener {

    private ListView meaning_dua_lst;
    /**
     * Filled once in onCreate and read by the adapter by position.
     */
    private ArrayList<Meaning_Dua_Data> Meaning_Dua_list = new ArrayList<>();
    /**
     * The id extra is only read and logged.
     */
    private int title_id;
    private String Dua_title, Dua_Array;
    private ImageView img_back;
    private TextView txt_title;
    private AdView adView;
    private QCP_SharedPreference qcp_sharedPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meaning_dua_activity);
        meaning_dua_lst = (ListView) findViewById(R.id.meaning_dua_list);
        qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Dua_Meaning_Activity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
        Bundle dua_bundle = getIntent().getExtras();
        if (dua_bundle != null) {
            title_id = dua_bundle.getInt("id");
            Dua_title = dua_bundle.getString("title");
            Dua_Array = dua_bundle.getString("dua_array");
            Log.e("title_id", "" + title_id);
            Log.e("Dua_title", "" + Dua_title);
            Log.e("Dua_Array", "" + Dua_Array);
        }
        // When no title is passed, the toolbar keeps the text from its layout.
        if (Dua_title != null) {
            txt_title.setText(Dua_title);
        }
        adView = (AdView) findViewById(R.id.adView);
        if ("MuslimAthan".equals("MuslimAthan")) {
            qcp_sharedPreference.getString("device_ID_MD5");
            AdRequest adRequest = new AdRequest.Builder().build();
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
        // A parse error stops the loop at that item and is logged; items added before it stay in
        // the list and are still shown.
        try {
            JSONArray jsn_dua_array = new JSONArray(Dua_Array);
            for (int i = 0; i < jsn_dua_array.length(); i++) {
                JSONObject Meaning_dua = (JSONObject) jsn_dua_array.get(i);
                Meaning_Dua_Data Meaning_Dua = new Meaning_Dua_Data();
                // Each key is optional; when a key is absent, that field of Meaning_Dua_Data is
                // left as the class sets it.
                if (Meaning_dua.has("id")) {
                    int str_id = Meaning_dua.getInt("id");
                    Log.e("" + i, " " + str_id);
                    Meaning_Dua.setDua_id(str_id);
                }
                if (Meaning_dua.has("meaning")) {
                    String str_meaning = Meaning_dua.getString("meaning");
                    Log.e("" + i, " " + str_meaning);
                    Meaning_Dua.setMeaning(str_meaning);
                }
                if (Meaning_dua.has("arabic")) {
                    String str_arabic = Meaning_dua.getString("arabic");
                    // A lone "." counts as no text, and both it and an empty value are stored as
                    // "", which getView uses to hide that view.
                    if (str_arabic.equalsIgnoreCase(".") || str_arabic.equalsIgnoreCase("")) {
                        str_arabic = "";
                    }
                    Log.e("" + i, " " + str_arabic);
                    Meaning_Dua.setArabic(str_arabic);
                }
                if (Meaning_dua.has("transliteration")) {
                    String str_transliteration = Meaning_dua.getString("transliteration");
                    if (str_transliteration.equalsIgnoreCase(".") || str_transliteration.equalsIgnoreCase("")) {
                        str_transliteration = "";
                    }
                    Log.e("" + i, " " + str_transliteration);
                    Meaning_Dua.setTransliteration(str_transliteration);
                }
                Meaning_Dua_list.add(Meaning_Dua);
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.toString());
        }
        // The adapter reads Meaning_Dua_list from the outer activity, so the arguments passed here
        // are not stored.
        Meaning_Dua_Adapter Meaning_Adapter = new Meaning_Dua_Adapter(QCP_Dua_Meaning_Activity.this, Meaning_Dua_list);
        meaning_dua_lst.setAdapter(Meaning_Adapter);

        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class Meaning_Dua_Adapter extends BaseAdapter {

        /**
         * The inflater comes from the enclosing activity's getSystemService.
         */
        private LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        public Meaning_Dua_Adapter(QCP_Dua_Meaning_Activity qcp_dua_meaning_activity, ArrayList<Meaning_Dua_Data> dua_list) {
        }

        @Override
        public int getCount() {
            // The count follows the outer list, so there is one row per parsed item.
            return Meaning_Dua_list.size();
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
            // Each call inflates a new row and does not reuse convertView; the holder is tagged on
            // the row but never read back.
            ViewHolder holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.row_meaning_dua_data, null);
            holder.txt_dua_arbic = (TextView_Dual_500) convertView.findViewById(R.id.txt_dua_arbic);
            holder.txt_dua_transliteration = (TextView_Dual_300) convertView.findViewById(R.id.txt_dua_transliteration);
            holder.txt_dua_meaning = (TextView_Dual_300) convertView.findViewById(R.id.txt_dua_meaning);
            holder.txt_no = (TextView_Dual_500) convertView.findViewById(R.id.txt_no);
            convertView.setTag(holder);
            // Numbers start at 1 and are padded with a zero below 10: position 0 shows "01." and
            // position 11 shows "12.".
            int dua_no = position + 1;
            String str_dua_no = "";
            if (dua_no < 10) {
                str_dua_no = "0" + dua_no;
            } else {
                str_dua_no = "" + dua_no;
            }
            // An empty Arabic or transliteration text hides its view, so a row may show only its
            // number and meaning.
            if (Meaning_Dua_list.get(position).getArabic().equalsIgnoreCase("")) {
                holder.txt_dua_arbic.setVisibility(View.GONE);
            } else {
                holder.txt_dua_arbic.setVisibility(View.VISIBLE);
            }
            if (Meaning_Dua_list.get(position).getTransliteration().equalsIgnoreCase("")) {
                holder.txt_dua_transliteration.setVisibility(View.GONE);
            } else {
                holder.txt_dua_transliteration.setVisibility(View.VISIBLE);
            }
            // Html.fromHtml turns HTML tags in the stored texts into styled text instead of
            // showing them literally.
            holder.txt_dua_arbic.setText(Html.fromHtml(Meaning_Dua_list.get(position).getArabic()));
            holder.txt_dua_transliteration.setText(Html.fromHtml(Meaning_Dua_list.get(position).getTransliteration()));
            holder.txt_dua_meaning.setText(Html.fromHtml(Meaning_Dua_list.get(position).getMeaning()));
            holder.txt_no.setText(String.valueOf(str_dua_no + "."));
            return convertView;
        }

        public class ViewHolder {
            TextView_Dual_500 txt_dua_arbic, txt_no;
            TextView_Dual_300 txt_dua_transliteration, txt_dua_meaning;
        }
    }
}
