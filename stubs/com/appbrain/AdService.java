// Stand-in for the AppBrain SDK's ad service, which is not served: with no ad server there is no
// interstitial to show.
package com.appbrain;

import android.content.Context;

public final class AdService {

    AdService() {
    }

    /** Returns whether an interstitial was shown. */
    public boolean showInterstitial(Context context) {
        return false;
    }
}
