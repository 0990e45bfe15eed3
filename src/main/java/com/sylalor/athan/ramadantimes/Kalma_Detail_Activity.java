/*
 * Shows one kalma from the launching intent's extras, putting the kalma_ar, kalma_en and
 * kalma_meaning strings in three text views and kalma_title in the action bar. The audio menu item
 * plays the matching clip from res/raw. play_sound drives a single MediaPlayer together with the
 * start flag, which is true only while a clip is paused. The menu icon switches between play and
 * stop to match, and the completion listener resets both. onStop and onBackPressed pause and reset
 * a playing clip, and onDestroy also releases the player. A wake lock is requested through
 * QCP_Constant_Data on every resume and released in onDestroy.
 */
package com.sylalor.athan.ramadantimes;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Arbic;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;

public class Kalma_Detail_Activity extends AppCompatActivity {

    private AdView adView;
    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * Null until onCreateOptionsMenu runs, which is why every icon change checks it first.
     */
    private MenuItem audio_menu_item;

    /**
     * Picks the raw resource kalma_<id>. It stays 0 when the intent has no extras or no kalma_id
     * key.
     */
    private int kalma_id;
    private String kalma_title;
    private String kalma_ar;
    private String kalma_en;
    private String kalma_meaning;
    /**
     * True only while play_sound has paused a clip. It makes the next tap resume playback instead
     * of restarting.
     */
    private boolean start=false;

    private TextView_Arbic txt_kalma_ar;
    private TextView_Dual_300 txt_kalma_en;
    private TextView_Dual_300 txt_kalma_meaning;
    private ActionBar actionBar;
    /**
     * Null until the first tap on the audio item creates it.
     */
    private MediaPlayer mediaPlayer;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kalma_detail_activity);

        qcp_sharedPreference = QCP_SharedPreference.getInstance(this);

        adView = (AdView) findViewById(R.id.adView);
        // Always true, so the ad is always requested. The view becomes visible only when an ad
        // loads.
        if ("MuslimAthan".equals("MuslimAthan")) {
            try {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        txt_kalma_ar = (TextView_Arbic) findViewById(R.id.txt_kalma_ar);
        txt_kalma_en = (TextView_Dual_300) findViewById(R.id.txt_kalma_en);
        txt_kalma_meaning = (TextView_Dual_300) findViewById(R.id.txt_kalma_meaning);

        Bundle bdl = getIntent().getExtras();
        if (bdl != null) {
            kalma_title = bdl.getString("kalma_title");
            kalma_ar = bdl.getString("kalma_ar");
            kalma_en = bdl.getString("kalma_en");
            kalma_meaning = bdl.getString("kalma_meaning");
            kalma_id = bdl.getInt("kalma_id");
        }

        actionBar = getSupportActionBar();
        // Without a passed title, the action bar keeps its default title.
        if (kalma_title != null)
           actionBar.setTitle(kalma_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        try {
            txt_kalma_ar.setText(kalma_ar);

            txt_kalma_en.setText(kalma_en);
            txt_kalma_meaning.setText(kalma_meaning);
        } catch (Exception e) {
            Log.e("Exception",""+e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Requested on every resume but released only in onDestroy.
            QCP_Constant_Data.startWakeLock_alarm(this);
        }catch (Exception e){}
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // A playing clip is paused and reset, which leaves the player idle so the next tap
            // takes the release-and-recreate branch. A paused clip is left alone, so start stays
            // true and the clip can still resume.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_kalima, menu);

        audio_menu_item = menu.findItem(R.id.id_audio);
        // The menu starts in the play state, which matches start being false and no clip playing.
        audio_menu_item.setIcon(getResources().getDrawable(R.drawable.play));

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_status;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return_status=true;
                break;
            case R.id.id_audio:
                play_sound();
                return_status=true;
                break;

            default:
                return_status= super.onOptionsItemSelected(item);

        }
        return return_status;
    }

    /**
     * There are four cases. With start false and a clip playing, it pauses and sets start true.
     * With start false and a player that is not playing, it releases the player and builds a new
     * one. With no player yet, it creates one. With start true, it resumes the paused clip and
     * clears start.
     */
    private void play_sound() {
        try {
            if (start!=true) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        if (audio_menu_item != null)
                            audio_menu_item.setIcon(getResources().getDrawable(R.drawable.play));
                        start=true;
                    } else {
                        // Not playing with start false means the clip finished or was reset, so
                        // the old player is released and replaced by a new one for the same
                        // resource.
                        mediaPlayer.release();
                        String str_pos="kalma_" + kalma_id;
                        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + str_pos);
                        // create is the static MediaPlayer factory called through the field. It
                        // returns a player already prepared for start.
                        mediaPlayer = mediaPlayer.create(getApplicationContext(), uri);
                        mediaPlayer.start();
                        if (audio_menu_item != null) {
                            audio_menu_item.setIcon(getResources().getDrawable(R.drawable.stop));
                        }
                    }
                } else {
                    String str_pos="kalma_" + kalma_id;
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + str_pos);
                    mediaPlayer = mediaPlayer.create(getApplicationContext(), uri);
                    mediaPlayer.start();
                    if (audio_menu_item != null) {
                        audio_menu_item.setIcon(getResources().getDrawable(R.drawable.stop));
                    }
                }
            }else {
                mediaPlayer.start();
                if (audio_menu_item != null)
                    audio_menu_item.setIcon(getResources().getDrawable(R.drawable.stop));
                start=false;
            }

            // Set after every branch, so whichever player is current has the listener. When a clip
            // ends, the icon returns to play and start is cleared, so the next tap rebuilds the
            // player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (audio_menu_item != null) {
                        audio_menu_item.setIcon(getResources().getDrawable(R.drawable.play));
                    }
                    start=false;
                }
            });


        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
                // The player is released only here. The other stop paths just reset it so it can
                // be reused.
                mediaPlayer.release();
            }
        } catch (Exception e) {

        }
        try {
            // Pairs with the request made in onResume.
            QCP_Constant_Data.stopWakeLock_alarm();
        }catch (Exception e){}
    }
}
