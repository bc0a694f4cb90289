/*
 * Launches DemoActivity through its full lifecycle and checks the content's order: the GL view
 * first with its renderer set, then the main layout whose first child is the banner.
 */
package com.valribex.boostOUYA;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.heyzap.sdk.ads.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    @Test public void launchShowsTheGameViewAndTheBanner() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mGLView, content.getChildAt(0));
        assertNotNull(activity.mGLView.mRenderer);
        // Index 1 is the main layout, added after the GL view.
        ViewGroup main = (ViewGroup) content.getChildAt(1);
        assertTrue(main.getChildAt(0) instanceof BannerView);
    }
}
