/*
 * Shows a scrollable list of names, each row with its name, meaning, Arabic text, an image and a
 * play/stop button that plays a raw audio clip for that row. onCreate loads parallel string arrays
 * from resources, and the inner adapter binds list position n to element n of the name, meaning
 * and Arabic lists. Playback state lives in fragment fields shared by the row click handler, the
 * player's completion listener and getView: one MediaPlayer, older_pos (the playing row or -1) and
 * sound_play. updateView swaps the icon of a row only while it is on screen, and getView restores
 * the right icon from older_pos when rows are rebound.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.R;

import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class QCP_Allah_names extends Fragment {


    private ListView name_list;
    private QCP_SharedPreference fm_sharedPreference;

    /**
     * Parallel lists in which index i describes the name at list position i; getCount uses the
     * size of names, so the others need at least as many entries, or the get in getView throws
     * inside its try and the row is left partly bound.
     */
    private List<String> names;
    private List<String> names_meaning;
    private List<String> names_ar;
    private List<String> desc_one;
    private List<String> desc_two;
    private ActionBar mActionBar;
    private String deviceId_md5 = "";
    private Menu menu;
    private MenuItem settingsItem;
    /**
     * Single player shared by all rows; a new one is made only after any current one is released,
     * so at most one clip plays at a time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from the start of a clip until it completes or a second tap on the same row stops it.
     */
    private boolean sound_play = false;
    /**
     * Position of the row last tapped, parsed from the play button's tag.
     */
    private int selected_pos = -1;
    /**
     * Position of the row whose clip is playing, or -1 when nothing plays; both getView and the
     * click handler compare against it to pick the stop or play icon.
     */
    private int older_pos = -1;
    private boolean is_on = false;
    /**
     * One-based clip number as text, e.g. "5" for position 4.
     */
    private String sound_poss;
    /**
     * Package used by getIdentifier to look up the per-row drawables by name.
     */
    private String str_PACKAGE_NAME;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        fm_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        str_PACKAGE_NAME = getActivity().getPackageName();
        Log.e("str_PACKAGE_NAME", str_PACKAGE_NAME);

        names = Arrays.asList(getResources().getStringArray(R.array.names_name));
        names_meaning = Arrays.asList(getResources().getStringArray(R.array.names_desc));
        names_ar = Arrays.asList(getResources().getStringArray(R.array.names_ar));
        desc_one = Arrays.asList(getResources().getStringArray(R.array.descriptaion_one));
        desc_two = Arrays.asList(getResources().getStringArray(R.array.descriptaion_two));


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qcp_allah_names, container, false);
        name_list = (ListView) view.findViewById(R.id.name_list);

        mActionBar = getActionBar();
        // The adapter reads names and the other lists straight from the fragment fields.
        name_Adapter names_Adapter = new name_Adapter(this, names);
        name_list.setAdapter(names_Adapter);
        return view;
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment must be shown in one or a
     * ClassCastException is thrown.
     */
    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Set on each resume, so the title is restored whenever this screen comes back to the
        // front, not only when it is first created.
        mActionBar = getActionBar();
        mActionBar.setTitle(R.string.title_drawer_Names_of_ALLAH);
        mActionBar.setSubtitle("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio of a row ends with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }



    public class name_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public name_Adapter(QCP_Allah_names name_fragment, List<String> pirmary_Genre) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            // One row per entry in names.
            return names.size();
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
                convertView = layoutInflater.inflate(R.layout.row_name_of_allah, null);
                holder.txt_txt_name = (TextView_Dual_600) convertView.findViewById(R.id.txt_name);
                holder.gif_image_name = (GifImageView) convertView.findViewById(R.id.gif_image_name);
                holder.txt_meaning = (TextView_Dual_300) convertView.findViewById(R.id.txt_meaning);
                holder.txt_ar_name = (TextView_Dual_500) convertView.findViewById(R.id.txt_ar_name);
                holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
                holder.ll_main_lyt = (LinearLayout) convertView.findViewById(R.id.ll_main_lyt);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            try {
                // The tag carries this bind's position to the click handler, and is rewritten on
                // every bind because the same row view is reused for other positions.
                holder.play_img.setTag(position);
                // A recycled row shows stop only if it is the row being played.
                if (position == older_pos) {
                    holder.play_img.setImageResource(R.drawable.stop);
                } else {
                    holder.play_img.setImageResource(R.drawable.play);
                }
                holder.txt_txt_name.setText(names.get(position));
                holder.txt_meaning.setText(names_meaning.get(position));
                holder.txt_ar_name.setText(names_ar.get(position));

                // Drawable names are one-based, e.g. position 0 looks up "a1" and position 98
                // looks up "a99".
                int name_id = position + 1;

                String str_name = "a" + name_id;
                Log.e("str_name", "" + str_name);
                int resId = (getActivity().getResources().getIdentifier(str_name, "drawable", str_PACKAGE_NAME));
                Log.e("resId", "" + resId);
                holder.gif_image_name.setImageResource(resId);

                holder.gif_image_name.setColorFilter(getActivity().getResources().getColor(R.color.background_white_color));


            } catch (Exception e) {
            }


            // A new listener replaces the old one on each bind, capturing this bind's holder and
            // position.
            holder.play_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str_possition = view.getTag().toString();

                    selected_pos = Integer.parseInt(str_possition);

                    // A tap on a different row stops and releases any current player before a
                    // new one is created for the tapped row.
                    if (selected_pos != older_pos) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            holder.play_img.setImageResource(R.drawable.play);
                            mediaPlayer.release();
                        }
                        // Clip names are one-based with an underscore, e.g. position 4 plays
                        // raw/a_5.
                        sound_poss = String.valueOf(position + 1);
                        String str_pos = "a_" + sound_poss;

                        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + str_pos);
                        // MediaPlayer.create returns an already prepared player, so start can
                        // follow directly.
                        mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), uri);
                        mediaPlayer.start();

                        sound_play = true;

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // When a clip ends, its row goes back to the play icon, no row is
                                // marked as playing, and the finished play is counted toward the
                                // interstitial ad check in QCP_Constant_Data.
                                updateView(position, false);
                                older_pos = -1;
                                sound_play = false;

                                QCP_Constant_Data.interstitialAd_name_of_allah_counter++;
                                boolean ad_show_flag = QCP_Constant_Data.interstitialAd_for_names_of_allah(getActivity(), QCP_Constant_Data.interstitialAd_name_of_allah_counter);

                                if (ad_show_flag && "MuslimAthan".equals("MuslimAthan")) {
                                    QCP_Constant_Data.interstitialAd_show();
                                }


                            }
                        });

                        // The previously playing row's icon is reset before older_pos is
                        // overwritten, since afterwards that row can no longer be found.
                        if (older_pos != -1) {
                            updateView(older_pos, false);
                        }

                        older_pos = selected_pos;
                        updateView(selected_pos, true);
                    } else {
                        // Same row tapped again: stops playback and marks nothing as playing.
                        if (sound_play) {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                                holder.play_img.setImageResource(R.drawable.play);
                                // reset leaves the player idle but not released; the next tap on
                                // another row still releases it through the non-null branch above.
                                mediaPlayer.reset();
                            }
                            updateView(selected_pos, false);
                        }
                        sound_play = false;
                        older_pos = -1;

                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views on the row's tag so getView looks them up only when a row
         * is first inflated.
         */
        public class ViewHolder {
            TextView_Dual_600 txt_txt_name;
            TextView_Dual_300 txt_meaning;
            TextView_Dual_500 txt_ar_name;
            ImageView play_img;
            GifImageView gif_image_name;
            LinearLayout ll_main_lyt;
        }
    }

    /**
     * Maps an adapter position to a child of the ListView by subtracting the first visible
     * position, e.g. with row 10 first on screen, index 12 is child 2. Rows off screen give null
     * and are skipped; getView sets their icon from older_pos when they scroll back in.
     */
    private void updateView(final int index, boolean play_pause) {

        try {
            View v = name_list.getChildAt(index - name_list.getFirstVisiblePosition());
            if (v != null) {
                ImageView play_img = (ImageView) v.findViewById(R.id.play_img);
                if (play_pause) {

                    play_img.setImageResource(R.drawable.stop);

                } else {
                    play_img.setImageResource(R.drawable.play);

                }
            }
        } catch (Exception e) {
            Log.e("updateView Exception", e.toString());
        }
    }
}
