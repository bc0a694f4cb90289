// Stand-in for the ad service's manager: records the ad unit that asked to install the ad
// service's app; no store is opened.
package com.heyzap.sdk.ads;

public class Manager {
    private static final Manager instance = new Manager();
    public AdUnit installRequestedBy;

    public static Manager getInstance() {
        return instance;
    }

    public void installHeyzap(AdUnit adUnit) {
        installRequestedBy = adUnit;
    }
}
