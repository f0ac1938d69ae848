// Stand-in for the AppBrain SDK, which is not served, with the calls that Share makes: init(Context)
// starts it and getAds() hands out its ad service.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private static final AdService ADS = new AdService();

    private AppBrain() {
    }

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
