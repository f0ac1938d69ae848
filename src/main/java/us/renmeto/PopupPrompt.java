/*
 * Counts app starts in private preferences and answers true on every third start.
 */
package us.renmeto;

import android.content.Context;
import android.content.SharedPreferences;

/** Share shows the AppBrain interstitial on every third start. */
public final class PopupPrompt {

    static final int STARTS_PER_POPUP = 3;

    private PopupPrompt() {
    }

    public static boolean shouldShowPopup(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("popup_prompt", Context.MODE_PRIVATE);
        int count = prefs.getInt("count", 0) + 1;
        // The stored count stays within 0 to 2: on the third start 3 % 3 saves 0, so the next
        // start counts from 1 again.
        prefs.edit().putInt("count", count % STARTS_PER_POPUP).apply();
        return count == STARTS_PER_POPUP;
    }
}
