/*
 * A popup activity that rings when a prayer time arrives. It lifts the keyguard, takes the alarm
 * wake lock, optionally vibrates and plays an adhan at maximum music volume, and shows a dialog
 * with the prayer name and time. The OK button, the end of playback and a three-minute timer each
 * call dismiss_all_things and then call_activity, which opens MainActivity. Cancel and back run
 * the same cleanup and only finish. dismiss_all_things stops vibration and sound, restores the
 * volume, releases the wake lock, re-enables the keyguard and cancels the timer.
 */
package com.sylalor.athan.ramadantimes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.util.Timer;
import java.util.TimerTask;

public class QCP_Popus_window_Alarm extends Activity {
	private String name = "", time = "";
	private Timer timer;
	private TimerTask timerTask;
	private Intent intentData;
	private Vibrator vib;
	private MediaPlayer mMediaPlayer;
	/**
	 * sound_play_flag defaults to true when the extra is absent.
	 */
	private boolean sound_play_flag=true, isKeyguardUp;
	private KeyguardManager.KeyguardLock kgl;
	private QCP_SharedPreference qcp_sharedPreference;
	private int adhan_sound=0,Manage_Vibration=0;
	private AudioManager audioManager;
	private int volumeBeforeAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		KeyguardManager kgm = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
		isKeyguardUp = kgm.inKeyguardRestrictedInputMode();
		kgl = kgm.newKeyguardLock("QC_Popus_window_Alarm.class");
		
		Log.e("isKeyguardUp", ""+isKeyguardUp);
		
		// Whether or not the keyguard was up, isKeyguardUp is false after this block, so
		// dismiss_all_things always releases the wake lock and re-enables the keyguard.
		if(isKeyguardUp)
		{
			kgl.disableKeyguard();
			isKeyguardUp = false;
		}
		
		Log.e("isKeyguardUp", ""+isKeyguardUp);
		
		QCP_Constant_Data.startWakeLock_alarm(QCP_Popus_window_Alarm.this);

		setContentView(R.layout.qcp_popupwindow);

		qcp_sharedPreference = QCP_SharedPreference.getInstance(QCP_Popus_window_Alarm.this);
		// 0 and any value other than 1 select the full adhan; 1 selects the short clip.
		adhan_sound = qcp_sharedPreference.getInt("Adhan_sound", 0);
		Manage_Vibration = qcp_sharedPreference.getInt("Manage_Vibration", 0);
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		

		intentData = getIntent();
		// If reading the extras throws, the defaults are restored. Missing extras give null, which
		// the next lines replace with empty strings so the message never shows "null".
		try
		{
			name = intentData.getStringExtra(QCP_Constant_Data.NAME);
			time = intentData.getStringExtra(QCP_Constant_Data.TIME);
			sound_play_flag = intentData.getBooleanExtra(QCP_Constant_Data.Sound_Play, true);
		}
		catch(Exception e)
		{
			name = "";
			time = "";
			sound_play_flag = true;
		}
		if (name == null)name = "";
		if (time == null)time = "";
		
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The first value is a 0 ms wait, then the values alternate on and off in ms (100 on, 200
		// off, 300 on, and so on). Repeat index 0 loops the whole pattern until vib.cancel() in
		// dismiss_all_things.
		long[] pattern = { 0, 100, 200, 300, 500, 1000, 1000, 1000 };
		if(Manage_Vibration==1){vib.vibrate(pattern, 0);}
		
		// Saved before the volume is forced to maximum, and saved even when no sound plays,
		// because dismiss_all_things always writes this level back.
		volumeBeforeAlarm = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if(sound_play_flag)
		{
			if(adhan_sound == 0)
				mMediaPlayer = android.media.MediaPlayer.create(QCP_Popus_window_Alarm.this, R.raw.azan_full);
			else if(adhan_sound == 1)
				mMediaPlayer = android.media.MediaPlayer.create(QCP_Popus_window_Alarm.this, R.raw.azan);
			else // Any other adhan_sound plays the full adhan.
				mMediaPlayer = android.media.MediaPlayer.create(QCP_Popus_window_Alarm.this, R.raw.azan_full);
			
			// Forces the music stream to maximum before playback. dismiss_all_things later sets
			// the level from before the alarm again.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			
			// Both branches set the music stream, so the volume check does not change how playback
			// is routed.
			if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0)
			{
			   mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			   Log.e("STREAM_MUSIC", ""+AudioManager.STREAM_MUSIC);
			}
			else
			{
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				Log.e("STREAM_MUSIC", ""+AudioManager.STREAM_MUSIC);
			}
					
			mMediaPlayer.start();
			// When the adhan plays to its end, the same cleanup and return to MainActivity run as
			// for the OK button.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					dismiss_all_things();
					call_activity();
					
				}
			});
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(QCP_Popus_window_Alarm.this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(getResources().getString(R.string.Muslim_Athan_Ramadan));
		// With name "Fajr" and time "05:10", the message reads "<Its_time_for> Fajr: 05:10".
		builder.setMessage(getResources().getString(R.string.Its_time_for)+" " + name + ": " + time);
		builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_NEUTRAL:
						break;
	
					case DialogInterface.BUTTON_NEGATIVE:
						break;
	
					case DialogInterface.BUTTON_POSITIVE:

						dismiss_all_things();
						call_activity();
						
						break;
				}

			}
		});
		
		builder.setNeutralButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_NEUTRAL:
						break;
		
					case DialogInterface.BUTTON_NEGATIVE:
						break;
		
					case DialogInterface.BUTTON_POSITIVE:
						break;
				}

					// Cancel runs the cleanup but finishes without opening MainActivity.
					dismiss_all_things();
					finish();
						
				}

		});
		AlertDialog dialog = builder.create();
		dialog.show();

		try
		{
			if (timer != null)
			timer.cancel();

			// stop the alarm automatically after three minutes
			timerTask = new TimerTask() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					if (timer != null)
					timer.cancel();
	
					dismiss_all_things();
					call_activity();
				}
			};
			timer = new Timer();
			
			// The first run comes after 180000 ms (three minutes). run() cancels the timer before
			// anything else, so the 100 ms period gives no further runs. run() executes on the
			// Timer's own thread, not the UI thread.
			timer.schedule(timerTask, 180000,100);
		}
		catch (Exception e) {
			Log.e("Exception", "" + e.toString());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() 
	{
		// The default onBackPressed already finishes the activity; the cleanup still runs
		// afterwards in this call.
		super.onBackPressed();
		
		dismiss_all_things();
		finish();
	}
	
	/**
	 * Can run more than once, for example from both a button and the timer. The outer empty catch
	 * makes any exception skip the remaining steps, while the player has its own try so a failing
	 * stop still lets the volume, wake lock and timer steps run.
	 */
	private void dismiss_all_things()
	{    try{
			if(vib.hasVibrator())
			{
				vib.cancel();
			}
			try
			{
				// The player is stopped and released, also after it played to its end. Nulling it
				// makes a second call skip this block.
				if(mMediaPlayer!=null)
				{
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
			catch(Exception ex){}
	
			if(audioManager!=null)
			{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						volumeBeforeAlarm, 0);
			}

			// Always true here, because onCreate leaves isKeyguardUp false.
			if(!isKeyguardUp)
			{
				QCP_Constant_Data.stopWakeLock_alarm();
				kgl.reenableKeyguard();
			}
		
			// Cancelling stops a pending three-minute task, so it cannot reopen MainActivity after
			// the user has already dismissed the alarm.
			if (timer != null)timer.cancel();
		}
		catch(Exception e){}
	}
	
	private void call_activity()
	{
		try{
			Intent plug_contentIntent = new Intent(QCP_Popus_window_Alarm.this, MainActivity.class);
			// NEW_TASK is set on the start flags; the finish() that follows removes the popup from
			// the back stack.
			plug_contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(plug_contentIntent);
			
			finish();
		}
		catch(Exception e){}
	}
}
