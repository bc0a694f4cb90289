/*
 * Tests the activity's SoundManager through Robolectric shadows. Plays and stops are read from its
 * private SoundPool, found by reflection; settings are read from shared preferences; dialogs and
 * toasts are read from their shadows. Each test starts from a newly launched activity with the
 * music stream volume set to 9, which fixes the volume sounds play at.
 */
package com.valribex.boostOUYA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The running activity's SoundManager: its sounds, settings and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private DemoActivity activity;
    private SoundManager sounds;

    @Before public void start() {
        activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        sounds = activity.mSoundManager;
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
    }

    private List<Playback> playbacks(int resId) {
        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        // All plays of the sample loaded from this raw resource, in order.
        return shadowOf(pool).getResourcePlaybacks(resId);
    }

    @Test public void playSoundPlaysTheSampleAddedAtItsIndexOnceAtMusicVolume() {
        sounds.playSound(3);
        List<Playback> played = playbacks(R.raw.hitbox);
        assertEquals(1, played.size());
        // Both channels at 0.6 for the music volume of 9 set in start, with priority 1, no loop
        // and normal rate.
        assertEquals(new Playback(played.get(0).soundId, 0.6f, 0.6f, 1, 0, 1f), played.get(0));
        // Index 3 is hitbox in DemoActivity's list, so the key sample at index 4 must not play.
        assertTrue(playbacks(R.raw.key).isEmpty());
    }

    @Test public void playLoopedSoundLoopsUntilStopLoopedSoundStopsItsStream() {
        sounds.playLoopedSound(5);
        // A loop of -1 makes SoundPool repeat until stopped.
        assertEquals(-1, playbacks(R.raw.mps).get(0).loop);
        sounds.stopLoopedSound();
        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        // ShadowSoundPool gives every played stream the ID 1.
        assertEquals(List.of(1), ((ShadowStoppedSoundPool) Shadow.extract(pool)).stopped);
    }

    @Test public void anIndexNeverAddedThrows() {
        // Only indexes 0 to 5 were added; 6, past the end, and -1, below the start, both throw
        // NullPointerException rather than being ignored.
        assertThrows(NullPointerException.class, () -> sounds.playSound(6));
        assertThrows(NullPointerException.class, () -> sounds.playLoopedSound(-1));
    }

    @Test public void settingsOutliveTheSoundManager() {
        sounds.saveIntSetting("best", 2000);
        sounds.saveFloatSetting("sensitivity", 0.75f);
        SoundManager next = new SoundManager();
        // A second manager initialised on the same activity reads what the first saved, and keys
        // never saved give 0.
        next.initSounds(activity);
        assertEquals(2000, next.getIntSetting("best"));
        assertEquals(0.75f, next.getFloatSetting("sensitivity"), 0f);
        assertEquals(0, next.getIntSetting("never"));
        assertEquals(0f, next.getFloatSetting("never"), 0f);
        // The values sit in the private preferences file MyPrefsFile under the same key, so they
        // outlive the manager.
        assertEquals(2000, activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("best", 0));
    }

    @Test public void calibrationDialogAsksAndNoCancelsIt() {
        sounds.calibrationDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("test", shadowOf(dialog).getTitle());
        assertEquals("test", shadowOf(dialog).getMessage());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        // The negative button cancels the dialog; the cancel listener runs only once the main
        // looper is idled.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }

    @Test public void survivalDialogToastsTheUnlockScore() {
        sounds.survivalDialog();
        // The score 2000 appears with a grouping comma in the toast text.
        assertEquals("You need to score at least 2,000 in Time Trial to unlock this mode.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
