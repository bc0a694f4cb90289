/*
 * A GLSurfaceView that draws with a DemoRenderer built from the activity and passes the positions
 * of touch-down and touch-up events to native code.
 */
package com.valribex.boostOUYA;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class DemoGLSurfaceView extends GLSurfaceView {
    public DemoGLSurfaceView(DemoActivity context) {
        super(context);
        mRenderer = new DemoRenderer(context);
        setRenderer(mRenderer);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean triggeredDown = false;
        boolean triggeredUp = false;
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            triggeredDown = true;
            break;
        case MotionEvent.ACTION_UP:
            triggeredUp = true;
            break;
        default:
            break;
        }
        // The boolean is true for a press and false for a release; moves and other actions are not
        // forwarded.
        if (triggeredDown || triggeredUp)
            nativeTouchEvent(x, y, triggeredDown);
        // Every event is consumed so that the view keeps receiving the rest of each gesture.
        return true;
    }

    private static native void nativeTouchEvent(float x, float y, boolean triggeredDown);
    private static native void nativePause();
    DemoRenderer mRenderer;
}
