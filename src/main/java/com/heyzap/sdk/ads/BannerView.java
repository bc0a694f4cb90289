/*
 * Displays a banner ad in a WebView. The view inflates a banner layout, sets its container width
 * to the shorter screen side, and shows the ad unit's default HTML. When the ad unit reports
 * LOADED, render swaps in the unit's HTML with a slide-out and slide-in animation. Attach, detach,
 * visibility and focus callbacks turn the ad unit's refresh pause on or off. The isShowing flag,
 * set on attach and cleared on detach, decides whether a load reports an impression at once or
 * waits for the next attach, and a touch-down on the WebView is reported to the ad unit as a
 * click.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.heyzap.internal.Rzap;

public final class BannerView extends LinearLayout {

    private boolean hasData = false;
    private Context context;
    private BannerAdUnit adUnit;
    private Boolean sentImpression = false;
    private LinearLayout adWrapper;
    private WebView webview;
    private RelativeLayout container;
    private Boolean isShowing = false;

    static final float MAX_SIZE_PERCENT_PORT = 1.0f;
    static final float MAX_SIZE_HEIGHT_PORT_DP = 55.0f;
    static final float MAX_SIZE_PERCENT_HORIZ = 0.9f;
    static final float MAX_SIZE_HEIGHT_HORIZ_DP = 32.0f;
    private long shownAt;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        BannerAdUnit adUnit = new BannerAdUnit(context);

        // Only a view inflated from XML passes attributes here; an optional tag from the
        // HzBannerAdView styleable is copied onto the new ad unit, and the string is read out
        // before the typed array is recycled.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{Rzap.styleable("HzBannerAdView")});
            String tag = a.getString(Rzap.styleable("HzBannerAdView_tag"));
            a.recycle();

            if (tag != null) {
                adUnit.setTag(tag);
            }
        }

        init(context, adUnit);
    }

    public BannerView(Context context, BannerAdUnit adUnit) {
        super(context);
        init(context, adUnit);
    }

    /**
     * Shared setup for both constructors; the view is made focusable so that onFocusChanged fires
     * and can pause or resume refresh.
     */
    private void init(Context context, BannerAdUnit adUnit) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(Rzap.layout("banner_ad_view"), null, false);
        addView(v);
        this.context = context;
        this.adUnit = adUnit;
        this.adUnit.setPosition("bottom");
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        container = findViewById(Rzap.id("container"));
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity a = (Activity) getContext();

        int device_width = a.getWindowManager().getDefaultDisplay().getWidth();
        int device_height = a.getWindowManager().getDefaultDisplay().getHeight();
        // Takes the shorter screen side so the width is the same in either orientation; for
        // example, a 1920x1080 display gives 1080.
        int width = device_width > device_height ? device_height : device_width;

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);

        adWrapper = findViewById(Rzap.id("ad_wrapper"));
        adWrapper.setBackgroundColor(Color.TRANSPARENT);
        webview = findViewById(Rzap.id("web_view"));
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        ImageView logo = findViewById(Rzap.id("heyzap_corner"));
        logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Manager.getInstance().installHeyzap(adUnit);
            }
        });

        // Returning true on ACTION_DOWN consumes that event, so the WebView does not handle it
        // itself; every other action returns false and goes on to the WebView.
        webview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adUnit.onClick(true);
                    result = true;
                }

                return result;
            }
        });

        webview.setBackgroundColor(Color.TRANSPARENT);
        // Placeholder HTML from the ad unit, shown until the state handler below triggers render.
        webview.loadDataWithBaseURL(null, adUnit.defaultHtmlData, "text/html", "utf-8", null);

        // Only the LOADED state redraws; every other state leaves the current content in place.
        this.adUnit.setOnStateChangeHandler(adUnit.new OnAdStateChangeHandler() {
            @Override
            public void onStateChange(AdUnit.AdState state) {
                if(state == AdUnit.AdState.LOADED) {
                    render();
                }
            }
        });

    }

    /**
     * Work is posted with runOnUiThread so that the WebView and animation calls run on the UI
     * thread, whichever thread delivers the state change.
     */
    private void render() {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Hide the view
                Animation slideUp = AnimationUtils.loadAnimation(getContext(), Rzap.anim("slide_up"));
                slideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Slide back in with the new HTML
                        webview.loadDataWithBaseURL(null, adUnit.getHtmlData(), "text/html", "utf-8", null);
                        hasData = true;
                        webview.setVisibility(VISIBLE);
                        Animation slideFromTop = AnimationUtils.loadAnimation(getContext(), Rzap.anim("slide_from_top"));
                        webview.startAnimation(slideFromTop);
                        // The impression is reported here only while attached; if the view is
                        // detached, onAttachedToWindow reports it later when it finds the state
                        // LOADED.
                        if (isShowing) {
                            adUnit.onImpression();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The new HTML is loaded only when this slide-up ends, so the old ad stays in
                // place while it leaves.
                webview.startAnimation(slideUp);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching resumes refresh and requests an impression; if the ad was already LOADED
        // before attach, render skipped the impression while isShowing was false, so it is
        // reported here.
        this.adUnit.setRefreshPaused(false);
        this.adUnit.onRequestImpression();
        isShowing = true;

        if (this.adUnit.getState() == AdUnit.AdState.LOADED) {
            this.adUnit.onImpression();
        }

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Activity a = (Activity) getContext();

        int device_width = a.getWindowManager().getDefaultDisplay().getWidth();
        int device_height = a.getWindowManager().getDefaultDisplay().getHeight();
        int width = device_width > device_height ? device_height : device_width;

        // Rejects a layout narrower than the shorter screen side; for example, on a 1280x720
        // screen a banner laid out 700 pixels wide throws, while 720 or more passes.
        if(width > w) {
            throw new RuntimeException("BannerView must have a minimum width of the shortest side of the screen.");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that a load finishing while detached does not report an impression.
        isShowing = false;
        this.adUnit.setRefreshPaused(true);
    }
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Any visibility other than VISIBLE, that is INVISIBLE or GONE, pauses refresh.
        if(visibility == View.VISIBLE) {
            this.adUnit.setRefreshPaused(false);
        } else {
            this.adUnit.setRefreshPaused(true);
        }
    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Losing focus pauses refresh and regaining it resumes; this depends on the focusable
        // settings made in init.
        this.adUnit.setRefreshPaused(!gainFocus);
    }
}
