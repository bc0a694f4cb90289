/*
 * Drives the launched activity's GL view and renderer with their native methods replaced by
 * shadows that log each call into one static list, ShadowDemoRenderer.calls. A GL10 proxy logs
 * every GL call by name with its first two arguments. It also answers the max texture size query
 * and texture generation, so a test can set the GPU's capacity.
 */
package com.valribex.boostOUYA;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Touches and frames from the running activity's GL view, as the native library receives them. */
@RunWith(RobolectricTestRunner.class)
public class DemoRendererTest {
    private DemoActivity activity;
    private final List<String> glCalls = new ArrayList<>();

    @Before public void start() {
        activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The list is static, so calls from earlier tests stay unless cleared.
        ShadowDemoRenderer.calls.clear();
    }

    /** A GPU stand-in with the given max texture size that hands out texture 7. */
    private GL10 gpu(int maxTextureSize) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    glCalls.add(method.getName() + " " + args[0] + " " + args[1]);
                    if (method.getName().equals("glGetIntegerv") && (int) args[0] == GL10.GL_MAX_TEXTURE_SIZE)
                        ((int[]) args[1])[0] = maxTextureSize;
                    if (method.getName().equals("glGenTextures"))
                        ((int[]) args[1])[0] = 7;
                    return null;
                });
    }

    @Test public void downAndUpReachNativeCodeAndMovesDoNot() {
        DemoGLSurfaceView view = activity.mGLView;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            assertEquals(true, view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + action, 20f, 0)));
        assertEquals(List.of("nativeTouchEvent 10.0 20.0 true", "nativeTouchEvent 11.0 20.0 false"),
                ShadowDemoRenderer.calls);
    }

    @Test public void capableGpuGetsTheHudTextureAndEveryFrame() {
        DemoRenderer renderer = activity.mGLView.mRenderer;
        GL10 gl = gpu(2048);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1280, 720);
        renderer.onDrawFrame(gl);
        assertEquals(List.of("nativeInit 7", "nativeResize 1280 720",
                "nativeRender " + SystemClock.uptimeMillis()), ShadowDemoRenderer.calls);
        // The third GL call binds texture 7, the one glGenTextures handed out.
        assertEquals("glBindTexture " + GL10.GL_TEXTURE_2D + " 7", glCalls.get(2));
    }

    @Test public void smallGpuShowsEpicFailOnceAndNothingElse() {
        DemoRenderer renderer = activity.mGLView.mRenderer;
        GL10 gl = gpu(1024);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1280, 720);
        for (int frame = 0; frame < 3; frame++)
            renderer.onDrawFrame(gl);
        assertEquals(List.of("showEpicFail"), ShadowDemoRenderer.calls);
        // With a limit of 1024, the renderer makes one GL call and calls showEpicFail once over
        // three frames, never init, resize or render. Since 2048 passes, the needed size is above
        // 1024.
        assertEquals(1, glCalls.size());
    }
}
