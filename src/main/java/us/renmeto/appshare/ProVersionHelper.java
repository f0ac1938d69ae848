/*
 * Reports whether the pro flag is set, returning false when the preferences object has not been
 * set or the "proversion" key is absent.
 */
package us.renmeto.appshare;

import android.content.SharedPreferences;

import us.renmeto.prefs.SettingsBase;

public final class ProVersionHelper extends SettingsBase {

    static SharedPreferences prefs;

    public static boolean isProVersion() {
        Boolean defaultValue = false;
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getBoolean("proversion", defaultValue);
    }

}
