// Stand-in for the game's native library: records DemoGLSurfaceView's native calls with their
// arguments in ShadowDemoRenderer.calls, in order with the renderer's.
package com.valribex.boostOUYA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(DemoGLSurfaceView.class)
public class ShadowDemoGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation protected static void nativeTouchEvent(float x, float y, boolean triggeredDown) {
        ShadowDemoRenderer.calls.add("nativeTouchEvent " + x + " " + y + " " + triggeredDown);
    }
}
