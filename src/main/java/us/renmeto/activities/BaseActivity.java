package us.renmeto.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.devankit.apkshare.R;

import us.renmeto.prefs.ThemeSettings;

public class BaseActivity extends AppCompatActivity {

    /** The colour in use, shared by every screen. */
    public static int themeColor;

    /** The base theme in use, "dark" or "light". */
    public static String baseTheme = "dark";

    protected Toolbar toolbar;

    public static boolean isDarkTheme() {
        return "dark".equals(baseTheme);
    }

    /** Sets the saved base theme. It must run before super.onCreate and setContentView. */
    protected void applyTheme(Activity activity) {
        ThemeSettings.init(activity);
        baseTheme = ThemeSettings.getBaseTheme();
        activity.setTheme(isDarkTheme() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
    }

    protected int loadThemeColor() {
        themeColor = ThemeSettings.getThemeColor(this);
        return themeColor;
    }

    /**
     * Paints the toolbar in the colour, opaque with a solid action bar and translucent without,
     * and the system bars where they are tinted.
     */
    protected void applyThemeColor(int color) {
        if (toolbar != null) {
            boolean solid = ThemeSettings.getPreferences().getBoolean("solid_action_bar", true);
            toolbar.setBackgroundColor(solid ? color : color & 0x00FFFFFF | 0xB3000000);
        }
        setupSystemBars(this);
    }

    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    protected void setupSystemBars(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(barColor("tinted_status_bar"));
            activity.getWindow().setNavigationBarColor(barColor("tinted_navigation_bar"));
        }
    }

    protected void updateStatusBarTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(barColor("tinted_status_bar"));
        }
    }

    protected void updateNavigationBarTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(barColor("tinted_navigation_bar"));
        }
    }

    private static int barColor(String tintKey) {
        return ThemeSettings.getPreferences().getBoolean(tintKey, false) ? themeColor : Color.BLACK;
    }
}
