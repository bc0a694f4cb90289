package com.valribex.boostOUYA;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.Toast;

import java.util.HashMap;

public class SoundManager {
	/*
	 *  Sound Manager - deals with loading sounds and playing them.
	 *  Sound manager also saves or loads ints & floats from preferences.
	 */
	
	public static final String PREFS_NAME = "MyPrefsFile";
	
    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private int mLoopedStreamID;
    /*
     * Boolean vars: musicOn indicates whether or not the background music is on,
     * soundFXOn indicates whether sound effects are on.
     */
    public boolean musicOn, soundFXOn;

    /**
     * Must run before any other method, since they all use the context, pool or map set here.
     */
    public void initSounds(Context theContext) { 
    	 mContext = theContext;
    	 /*
    	  * maxStreams = 4
    	  * streamType = 3
    	  * srcQuality = 0
    	  */
         mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>(); 
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }
	/*
	 * Asks the user whether or not they want to calibrate.
	 */
	public void calibrationDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("test");
		alert.setMessage("test");

				// The Yes button has an empty handler, so it only closes the dialog.
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
				});

				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
				});
				alert.show();
	}
	/*
	 *	Tells the user that survival mode needs a certain score in Time Trial
	 */
	public void survivalDialog(){
		CharSequence text = "You need to score at least 2,000 in Time Trial to unlock this mode.";
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(mContext, text, duration);
		toast.show();
	}
	/*
	 * Retrieves an integer setting from the Preferences File, 0 if it is not set
	 */
	public int getIntSetting(String myKey){

		// A key that is missing gives 0.
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(myKey, 0);

	}
	/*
	 * Saves an integer setting to the Preferences File
	 */
	public void saveIntSetting(String key, int value){
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);  

		//Commit the edits
		editor.commit();
	}
	/*
	 * Retrieves a float setting from the Preferences File, 0 if it is not set
	 */
	public float getFloatSetting(String myKey){

		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(myKey, 0.f);

	}
	/*
	 * Saves a float setting to the Preferences File
	 */
	public void saveFloatSetting(String key, float value){
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);  

		//Commit the edits
		editor.commit();
	}

    public void addSound(int index, int SoundID)
    {
            // SoundPool.load returns a pool sample ID, not the resource ID; the map links the
            // caller's index to it. Reusing an index replaces the mapping but leaves the old
            // sample loaded.
            mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
    }


    public void playSound(int index) {
	        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        // Scales the music stream volume to 0..1 for SoundPool, e.g. level 9 of 15 gives 0.6.
	        // The float division matters: int division would give only 0 or 1.
	        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Priority 1, loop 0 (play once), rate 1f (normal speed). An index never passed to
	        // addSound makes get return null, and unboxing it throws NullPointerException.
	        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    }

    public void playLoopedSound(int index) {
	        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Loop -1 repeats until stopLoopedSound stops the stream whose ID is kept here.
	        mLoopedStreamID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
    }

    public void stopLoopedSound() {
	        mSoundPool.stop(mLoopedStreamID);
    }
}
