package us.renmeto.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.devankit.apkshare.R;

/**
 * The theme settings live in the default SharedPreferences, where the settings and theme screens
 * write them, so listeners on getPreferences() hear every change.
 */
public final class ThemeSettings extends SettingsBase {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /** "dark" or "light", the values of the base_theme list. */
    public static String getBaseTheme() {
        return preferences.getString("base_theme", "dark");
    }

    public static boolean useColoredTabs() {
        return preferences.getBoolean("colored_tabs", false);
    }

    public static int getThemeColor(Context context) {
        return preferences.getInt("theme_color", ContextCompat.getColor(context, R.color.holo_blue_light));
    }

    public static void setThemeColor(int color) {
        preferences.edit().putInt("theme_color", color).apply();
    }

    public static int getColorIndex() {
        return preferences.getInt("color_index", 0);
    }

    public static void setColorIndex(int index) {
        preferences.edit().putInt("color_index", index).apply();
    }
}
