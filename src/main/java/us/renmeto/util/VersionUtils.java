/*
 * Reports whether the device runs Honeycomb (API 11) or later.
 */
package us.renmeto.util;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
