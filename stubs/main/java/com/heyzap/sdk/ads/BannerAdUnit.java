// Stand-in for the ad service's banner unit: no network. A requested impression serves, later on
// the main looper, a plain HTML page naming the unit's tag; impressions and clicks are counted.
package com.heyzap.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BannerAdUnit extends AdUnit {
    public String defaultHtmlData = "<html><body></body></html>";
    public String tag = "default";
    public String position;
    public boolean refreshPaused;
    public int impressions;
    public int clicks;
    private AdState state = AdState.NONE;
    private String htmlData;
    private OnAdStateChangeHandler handler;

    public BannerAdUnit(Context context) {
    }

    public abstract class OnAdStateChangeHandler {
        public abstract void onStateChange(AdUnit.AdState state);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setOnStateChangeHandler(OnAdStateChangeHandler handler) {
        this.handler = handler;
    }

    public void setRefreshPaused(boolean paused) {
        refreshPaused = paused;
    }

    public void onRequestImpression() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                htmlData = "<html><body>" + TextUtils.htmlEncode(tag) + "</body></html>";
                state = AdState.LOADED;
                if (handler != null) {
                    handler.onStateChange(state);
                }
            }
        });
    }

    public void onImpression() {
        impressions++;
    }

    public void onClick(boolean userInitiated) {
        clicks++;
    }

    public AdState getState() {
        return state;
    }

    public String getHtmlData() {
        return htmlData;
    }
}
