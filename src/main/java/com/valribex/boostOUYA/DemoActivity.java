/*
 * Sets up the game screen. The native library loads with the class. onCreate fills a SoundManager
 * with six raw samples at indexes 0 to 5, then shows the GL view with the main layout laid over it
 * at full size. Pause and resume are passed on to the GL view so it can stop and restart
 * rendering.
 */
package com.valribex.boostOUYA;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

public class DemoActivity extends Activity {
    static {
        System.loadLibrary("boostOUYA");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoundManager = new SoundManager();
        mSoundManager.initSounds(this);
        mSoundManager.addSound(0, R.raw.boost2);
        mSoundManager.addSound(1, R.raw.classic);
        mSoundManager.addSound(2, R.raw.earthquake);
        mSoundManager.addSound(3, R.raw.hitbox);
        mSoundManager.addSound(4, R.raw.key);
        mSoundManager.addSound(5, R.raw.mps);
        mGLView = new DemoGLSurfaceView(this);
        setContentView(mGLView);
        // Added after setContentView, so it becomes the content's second child and sits above the
        // GL view.
        addContentView(getLayoutInflater().inflate(R.layout.main, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    DemoGLSurfaceView mGLView;
    SoundManager mSoundManager;
}
