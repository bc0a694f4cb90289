/*
 * Checks BannerView in two places: where the activity's main layout puts it, and when built in
 * code around a new BannerAdUnit. BannerAdUnit serves a page naming its tag on the main looper and
 * counts impressions and clicks. Helpers read the banner's private unit by reflection and read the
 * web view's last loaded HTML through its shadow. Advancing the main looper lets the posted ad
 * load run.
 */
package com.heyzap.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valribex.boostOUYA.DemoActivity;
import com.valribex.boostOUYA.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The banner where DemoActivity's main layout places it, and built from code on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    private DemoActivity activity;
    private ViewGroup content;

    @Before public void start() {
        // setup() runs the activity through create, start and resume, so the content view and the
        // banner are attached before each test.
        activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private BannerView mainBanner() {
        // The content holds the GL view at index 0 and the inflated main layout at index 1; the
        // banner is that layout's first child.
        return (BannerView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    private static BannerAdUnit unit(BannerView banner) {
        return ReflectionHelpers.getField(banner, "adUnit");
    }

    private static String shownHtml(BannerView banner) {
        WebView webView = banner.findViewById(R.id.web_view);
        // The data of the last loadDataWithBaseURL call, which is the HTML the banner most
        // recently showed.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static void idle() {
        // Runs the main looper's due tasks, including the load the unit posts when an impression
        // is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int shorterSide(DemoActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return Math.min(display.getWidth(), display.getHeight());
    }

    @Test public void xmlTagReachesTheAdUnitAtTheBottom() {
        // The main layout gives its banner the tag main and the bottom position; an empty
        // attribute set leaves the unit's default tag.
        assertEquals("main", unit(mainBanner()).tag);
        assertEquals("bottom", unit(mainBanner()).position);
        BannerView untagged = new BannerView(activity, Robolectric.buildAttributeSet().build());
        assertEquals("default", unit(untagged).tag);
    }

    @Test public void containerIsAsWideAsTheShorterSideInBothOrientations() {
        View container = mainBanner().findViewById(R.id.container);
        assertEquals(shorterSide(activity), container.getLayoutParams().width);
        // Only activities built after this get landscape, so the first check used the portrait
        // activity from setup.
        RuntimeEnvironment.setQualifiers("+land");
        DemoActivity landscape = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Display display = landscape.getWindowManager().getDefaultDisplay();
        assertTrue(display.getWidth() > display.getHeight());
        BannerView banner = new BannerView(landscape, new BannerAdUnit(landscape));
        assertEquals(display.getHeight(), banner.findViewById(R.id.container).getLayoutParams().width);
    }

    @Test public void adArrivesWithItsTagAndCountsAnImpressionWhileShowing() {
        idle();
        // After the first idle, the main banner shows the page for its tag and has counted one
        // impression, since it is attached.
        assertEquals("<html><body>main</body></html>", shownHtml(mainBanner()));
        assertEquals(1, unit(mainBanner()).impressions);
        BannerAdUnit unit = new BannerAdUnit(activity);
        BannerView banner = new BannerView(activity, unit);
        content.addView(banner);
        // Before the posted load runs, a new banner shows the unit's default HTML.
        assertEquals(unit.defaultHtmlData, shownHtml(banner));
        idle();
        assertEquals("<html><body>default</body></html>", shownHtml(banner));
        WebView webView = banner.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(2, shadowOf(webView).getAnimations().size());
        assertEquals(1, unit.impressions);
    }

    @Test public void adLoadedWhileDetachedCountsItsImpressionAtAttach() {
        BannerAdUnit unit = new BannerAdUnit(activity);
        BannerView banner = new BannerView(activity, unit);
        content.addView(banner);
        // Detached before the looper runs, so the ad loads while the banner is off screen. The
        // HTML changes but the impression waits, going from 0 to 1 only when the banner is added
        // again.
        content.removeView(banner);
        idle();
        assertEquals("<html><body>default</body></html>", shownHtml(banner));
        assertEquals(0, unit.impressions);
        content.addView(banner);
        assertEquals(1, unit.impressions);
    }

    @Test public void logoClickAsksToInstallForTheBannersAdUnit() {
        BannerAdUnit unit = new BannerAdUnit(activity);
        BannerView banner = new BannerView(activity, unit);
        content.addView(banner);
        banner.findViewById(R.id.heyzap_corner).performClick();
        // Manager records whichever unit asked to install, and it must be this banner's own unit.
        assertSame(unit, Manager.getInstance().installRequestedBy);
    }

    @Test public void onlyATouchDownOnTheAdCountsAsAClick() {
        BannerView banner = mainBanner();
        WebView webView = banner.findViewById(R.id.web_view);
        View.OnTouchListener listener = shadowOf(webView).getOnTouchListener();
        assertTrue(listener.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)));
        assertFalse(listener.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0)));
        // Down is consumed and up is not, and the click count is 1 after both, so the up added no
        // click.
        assertEquals(1, unit(banner).clicks);
    }

    /**
     * Traces the pause flag. It is set before attach and cleared by attach. INVISIBLE and GONE set
     * it, and VISIBLE clears it. Losing focus sets it, regaining focus clears it, and removal sets
     * it.
     */
    @Test public void refreshPausesWhileDetachedHiddenOrUnfocused() {
        BannerAdUnit unit = new BannerAdUnit(activity);
        BannerView banner = new BannerView(activity, unit);
        unit.setRefreshPaused(true);
        content.addView(banner);
        assertFalse(unit.refreshPaused);
        idle();
        assertEquals(AdUnit.AdState.LOADED, unit.getState());
        banner.setVisibility(View.INVISIBLE);
        assertTrue(unit.refreshPaused);
        banner.setVisibility(View.VISIBLE);
        assertFalse(unit.refreshPaused);
        banner.setVisibility(View.GONE);
        assertTrue(unit.refreshPaused);
        banner.setVisibility(View.VISIBLE);
        assertTrue(banner.requestFocus());
        banner.clearFocus();
        assertTrue(unit.refreshPaused);
        assertTrue(banner.requestFocus());
        assertFalse(unit.refreshPaused);
        content.removeView(banner);
        assertTrue(unit.refreshPaused);
    }

    @Test public void narrowerThanTheShorterSideIsRefused() {
        BannerView banner = mainBanner();
        int width = shorterSide(activity);
        // onSizeChanged takes the new size first. If the shorter side were 320, a new width of 319
        // throws, while a new width of 320 after an old 319 returns normally.
        assertThrows(RuntimeException.class, () -> banner.onSizeChanged(width - 1, 50, width, 50));
        banner.onSizeChanged(width, 50, width - 1, 50);
    }
}
