// Stand-in for the audio device's stop: as ShadowSoundPool records the streams played, this also
// records the stream IDs that SoundPool.stop is given.
package com.valribex.boostOUYA;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowStoppedSoundPool extends ShadowSoundPool {
    public final List<Integer> stopped = new ArrayList<>();

    /**
     * Records only; SoundPool halts that stream.
     */
    @Implementation protected void stop(int streamID) {
        stopped.add(streamID);
    }
}
