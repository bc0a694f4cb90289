// Stand-in for the ad service's ad unit: only the states that BannerView reads.
package com.heyzap.sdk.ads;

public abstract class AdUnit {
    public enum AdState { NONE, LOADED }
}
