/*
 * Lets the user preview and choose between two bundled adhan recordings, saving the choice as the
 * int preference "Adhan_sound" and closing the screen. Row 0 plays raw/azan_full and row 1 plays
 * raw/azan. onCreate reads the saved value to show a check mark on the chosen row. Every tap goes
 * through onClick, which either stores a choice and finishes or sets selected_pos and calls
 * play_sound. play_sound and its completion listener share selected_pos, older_pos and sound_play
 * to toggle one MediaPlayer, and updateView swaps the play and stop icons; onResume takes a wake
 * lock that onDestroy gives back after freeing the player.
 */
package com.sylalor.athan.ramadantimes;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;

public class QCP_Athan_sound extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;
    /**
     * Saved choice, where 0 marks the full-recording row and 1 the short one; the initial 1 is
     * replaced in onCreate by the stored value, or 0 if nothing is stored.
     */
    private int adhan_sound = 1;
    /**
     * True from the start of a preview until it completes or the same row is tapped again; the
     * second tap only pauses and resets the player when this is true.
     */
    private boolean sound_play = false;
    /**
     * Row whose play button was tapped last, 0 or 1; it stays -1 until the first tap.
     */
    private int selected_pos = -1;
    /**
     * Row currently previewing, or -1 when none is; play_sound compares it with selected_pos to
     * choose between starting a preview and stopping one.
     */
    private int older_pos = -1;
    private LinearLayout ll_Adhan_sound, ll_Adhan_sound_full;
    private ImageView img_Adhan_sound, img_Adhan_sound_full, img_play_Adhan_sound, img_play_Adhan_sound_full;
    private ImageView img_select_Adhan_sound, img_select_Adhan_sound_full;
    /**
     * A new player is made for each started preview; it is released when another preview starts or
     * in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private ActionBar actionBar;
    private QCP_SharedPreference qcp_sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adhan_sound_activity);
        qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Athan_sound.this);
        // The default of 0 means a fresh install shows the full recording as selected.
        adhan_sound = qcp_sharedPreference.getInt("Adhan_sound", 0);

        // Creates and opens the shared database adapter the first time it is needed, so later
        // readers of QCP_Constant_Data.dbAdapter find it open.
        if (QCP_Constant_Data.dbAdapter == null) {
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(QCP_Athan_sound.this);
            QCP_Constant_Data.dbAdapter.open();
        }

        adView = (AdView) findViewById(R.id.adView);
        if ("MuslimAthan".equals("MuslimAthan")) {
            qcp_sharedPreference.getString("device_ID_MD5");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The banner is shown only once an ad loads and is hidden on failure, so no empty ad
            // slot stays on screen.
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

        ll_Adhan_sound = (LinearLayout) findViewById(R.id.ll_Adhan_sound);
        ll_Adhan_sound_full = (LinearLayout) findViewById(R.id.ll_Adhan_sound_full);
        img_Adhan_sound_full = (ImageView) findViewById(R.id.img_Adhan_sound_full);
        img_play_Adhan_sound_full = (ImageView) findViewById(R.id.img_play_Adhan_sound_full);
        img_select_Adhan_sound_full = (ImageView) findViewById(R.id.img_select_Adhan_sound_full);
        img_Adhan_sound = (ImageView) findViewById(R.id.img_Adhan_sound);
        img_play_Adhan_sound = (ImageView) findViewById(R.id.img_play_Adhan_sound);
        img_select_Adhan_sound = (ImageView) findViewById(R.id.img_select_Adhan_sound);
        // Only the values 0 and 1 change the check marks; any other stored value leaves both at
        // their layout defaults.
        if (adhan_sound == 0) {
            img_select_Adhan_sound_full.setVisibility(View.VISIBLE);
            img_select_Adhan_sound.setVisibility(View.INVISIBLE);
        } else if (adhan_sound == 1) {
            img_select_Adhan_sound_full.setVisibility(View.INVISIBLE);
            img_select_Adhan_sound.setVisibility(View.VISIBLE);
        }

        // The play icons lead to a preview and the enclosing rows lead to a selection, all through
        // onClick.
        img_play_Adhan_sound_full.setOnClickListener(this);
        img_play_Adhan_sound.setOnClickListener(this);
        ll_Adhan_sound.setOnClickListener(this);
        ll_Adhan_sound_full.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure to take the wake lock is ignored so the screen still opens.
            QCP_Constant_Data.startWakeLock_alarm(QCP_Athan_sound.this);
        } catch (Exception e) {
        }
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Manage_Adhan_Sound));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Play buttons set selected_pos before calling play_sound because play_sound reads that
        // field rather than an argument; tapping a row saves the choice and closes without a
        // preview.
        if (v.getId() == R.id.img_play_Adhan_sound_full) {
            selected_pos = 0;
            play_sound();
        } else if (v.getId() == R.id.ll_Adhan_sound_full) {
            qcp_sharedPreference.putInt("Adhan_sound", 0);
            finish();
        } else if (v.getId() == R.id.img_play_Adhan_sound) {
            selected_pos = 1;
            play_sound();
        } else if (v.getId() == R.id.ll_Adhan_sound) {
            qcp_sharedPreference.putInt("Adhan_sound", 1);
            finish();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Stops a running preview on back; reset returns the player to idle without releasing
            // it, which is left to onDestroy.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.reset();
            }
            // Release runs whether or not a preview was playing, freeing the player after any
            // reset above.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            // Gives back the wake lock taken in onResume, ignoring any failure.
            QCP_Constant_Data.stopWakeLock_alarm();
        } catch (Exception e) {
        }
    }

    /**
     * Preview toggle keyed on older_pos, which is -1 when nothing is playing. Tapping row 0 starts
     * azan_full and sets older_pos to 0. Tapping row 0 again stops it and sets older_pos back to
     * -1. Tapping row 1 while row 0 plays releases the old player and starts azan.
     */
    private void play_sound() {
        try {
            // Different rows mean a new preview starts, either because nothing is playing
            // (older_pos -1) or because the other row is playing; equal rows mean the previewing
            // row was tapped again.
            if (selected_pos != older_pos) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    // This resets the icon for selected_pos only; the old row's icon is corrected
                    // later by updateView.
                    if (selected_pos == 0) {
                        img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                    } else if (selected_pos == 1) {
                        img_play_Adhan_sound.setImageResource(R.drawable.play);
                    }
                    mediaPlayer.release();
                }
                // Starts from azan_full so that a selected_pos outside 0 and 1 still points at a
                // real resource.
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/azan_full");
                if (selected_pos == 0) {
                    uri = Uri.parse("android.resource://" + getPackageName() + "/raw/azan_full");
                } else if (selected_pos == 1) {
                    uri = Uri.parse("android.resource://" + getPackageName() + "/raw/azan");
                }
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow at once; any exception in this block ends the attempt through the empty
                // catch, with older_pos unchanged.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), uri);
                mediaPlayer.start();
                mediaPlayer.start();

                sound_play = true;
                // When playback ends on its own, the listener restores the play icon for the
                // current selected_pos and clears older_pos and sound_play, so the next tap on
                // either row starts a new preview.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        if (selected_pos == 0) {
                            img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                        } else if (selected_pos == 1) {
                            img_play_Adhan_sound.setImageResource(R.drawable.play);
                        }
                        older_pos = -1;
                        sound_play = false;
                    }
                });

                // Example: with row 0 playing (older_pos 0), a tap on row 1 calls updateView(0,
                // false), which shows play on both icons. older_pos then becomes 1, and
                // updateView(1, true) shows stop on row 1 only.
                if (older_pos != -1)
                    updateView(older_pos, false);
                older_pos = selected_pos;
                updateView(selected_pos, true);
            } else {
                // A second tap on the playing row pauses and resets the player; the reset player
                // is kept until the next start releases it.
                if (sound_play) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        if (selected_pos == 0) {
                            img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                        } else if (selected_pos == 1) {
                            img_play_Adhan_sound.setImageResource(R.drawable.play);
                        }
                        mediaPlayer.reset();
                    }
                    updateView(selected_pos, false);
                }
                sound_play = false;
                older_pos = -1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * With play_pause true, the row at index shows stop and the other row shows play; with false,
     * both show play whatever the index.
     */
    private void updateView(int index, boolean play_pause) {
        try {
            if (play_pause) {
                if (index == 0) {
                    img_play_Adhan_sound_full.setImageResource(R.drawable.stop);
                    img_play_Adhan_sound.setImageResource(R.drawable.play);
                } else if (index == 1) {
                    img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                    img_play_Adhan_sound.setImageResource(R.drawable.stop);
                }
            } else {
                img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                img_play_Adhan_sound.setImageResource(R.drawable.play);
            }
        } catch (Exception e) {
            Log.e("updateView Exception", e.toString());
        }
    }
}
