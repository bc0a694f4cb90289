// Stand-in for the game's native library (the engine and renderer in native code): records each
// native call of DemoRenderer with its arguments, in order, in calls.
package com.valribex.boostOUYA;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DemoRenderer.class)
public class ShadowDemoRenderer {
    public static final List<String> calls = new ArrayList<>();

    @Implementation protected static void nativeInit(int textureID) {
        calls.add("nativeInit " + textureID);
    }

    @Implementation protected static void nativeResize(int w, int h) {
        calls.add("nativeResize " + w + " " + h);
    }

    @Implementation protected static void nativeRender(long time) {
        calls.add("nativeRender " + time);
    }

    @Implementation protected static void showEpicFail() {
        calls.add("showEpicFail");
    }
}
