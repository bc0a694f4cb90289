/*
 * Sets up OpenGL drawing for native code. On surface creation it checks that the maximum texture
 * size is at least 2048. If so, it builds a linear-filtered texture from the hud drawable and
 * passes its ID to nativeInit, and later resizes and frames go to native code. If not, both fail
 * flags are set, native resize and render are skipped, and the first drawn frame calls
 * showEpicFail once.
 */
package com.valribex.boostOUYA;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DemoRenderer implements GLSurfaceView.Renderer {
    public DemoRenderer(DemoActivity context) {
        mContext = context;
        mActivity = context;
        epic_fail = false;
        show_epic_fail = false;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	int[] maxTextureSize = new int[1];
    	gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    	// A device reporting 1024, for example, takes the fail path and no texture is created.
    	if (maxTextureSize[0] < 2048) {
    		epic_fail = true;
    		show_epic_fail = true;
    	}
    	else {
    		int[] tmp_texture_ID = new int[1];
    		gl.glGenTextures(1, tmp_texture_ID, 0);
    		mTextureID = tmp_texture_ID[0];
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);


    		// Points to our bitmap.
    		InputStream is = mContext.getResources().openRawResource(R.drawable.hud);
    		Bitmap bitmap;
    		// The finally block closes the stream even if decoding throws; a failed close is
    		// ignored because decoding has already finished.
    		try {
    			bitmap = BitmapFactory.decodeStream(is);
    		} finally {
    			try {
    				is.close();
    			} catch(IOException e) {
    				// Ignore.
    			}
    		}

    		// Upload to OpenGL.
    		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    		// After texImage2D the pixels are held by the GL texture, so the Java bitmap's memory
    		// is released.
    		bitmap.recycle();

            nativeInit(mTextureID);
    	}
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // nativeResize runs only on the path where nativeInit ran.
        if (!epic_fail)
        	nativeResize(w, h);
    }

    public void onDrawFrame(GL10 gl) {
        // Milliseconds of real time since boot, so native animation follows the clock.
        long time = SystemClock.uptimeMillis();
        if (!epic_fail)
        	nativeRender(time);
        else {
        	// The flag is cleared before the call so the failure screen is requested only once,
        	// while later frames do nothing.
        	if(show_epic_fail) {
        		show_epic_fail = false;
        		showEpicFail();
        	}
        }
    }

    private static native void nativeInit(int textureID);
    private static native void nativeResize(int w, int h);
    private static native void nativeRender(long time);
    private static native void nativeDone();
    private static native void showEpicFail();

    private int mTextureID;
    private Context mContext;
    private DemoActivity mActivity;
    private boolean epic_fail;
    private boolean show_epic_fail;
}
