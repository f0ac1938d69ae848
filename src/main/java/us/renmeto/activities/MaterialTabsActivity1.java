/*
 * Hosts a tabbed screen whose colors follow the app's theme settings and update while it is open.
 * onCreate loads the settings, applies the theme, builds the views and then subscribes to two
 * sources of change: shared-preference edits and the "theme_color_changed" broadcast. Preference
 * edits either retint the system bars in place or restart the activity. A color broadcast goes
 * through refreshApp, which recolors the tabs and sends "REFRESH_APP" onward. Both subscriptions
 * are made in onCreate and released in onDestroy, so they live exactly as long as the activity.
 */
package us.renmeto.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.devankit.apkshare.R;

import us.renmeto.fragments.NavigationDrawerFragment;
import us.renmeto.prefs.ThemeSettings;
import us.renmeto.util.VersionUtils;

public class MaterialTabsActivity1 extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationDrawerFragment.DrawerCallbacks {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private ThemeReceiver themeReceiver = new ThemeReceiver();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Settings are initialized first because the theme and color steps that follow read them,
        // and all of this happens before super.onCreate and setContentView so the layout is
        // inflated with the chosen theme.
        ThemeSettings.init(this);
        applyTheme(this);
        loadThemeColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_tabs);
        setupToolbar();
        ThemeSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab strip is emptied of tabs and listeners so it starts with no tabs and no
        // selection callbacks.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // The pager background follows the light or dark base theme, separately from the tab
        // colors.
        if (isDarkTheme()) {
            viewPager.setBackgroundResource(R.color.background_dark);
        } else {
            viewPager.setBackgroundResource(R.color.background_light);
        }
        applyTabColors();
        applyThemeColor(themeColor);

        // Listens for the color broadcast that the settings color pickers send, so a color picked
        // elsewhere reaches this screen while it is alive.
        IntentFilter filter = new IntentFilter("theme_color_changed");
        registerReceiver(themeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate; skipping either would leave this destroyed
        // activity receiving callbacks.
        unregisterReceiver(themeReceiver);
        ThemeSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Bar tint keys can be applied in place; the action bar style and the base theme are only
        // read when the activity is created, so those two keys restart it.
        if (key.equalsIgnoreCase("tinted_navigation_bar")) {
            updateNavigationBarTint();
        } else if (key.equalsIgnoreCase("tinted_status_bar")) {
            updateStatusBarTint();
        } else if (key.equalsIgnoreCase("solid_action_bar")) {
            // recreate() exists only from Honeycomb on, so older platforms finish and relaunch
            // with the same intent to get the same effect.
            if (VersionUtils.isAtLeastHoneycomb()) {
                recreate();
            } else {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (key.equalsIgnoreCase("base_theme")) {
            // The new base theme is stored before the restart.
            baseTheme = ThemeSettings.getBaseTheme();
            if (VersionUtils.isAtLeastHoneycomb()) {
                recreate();
            } else {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * The null check lets this run even if the tab view has not been looked up yet. Colored tabs
     * use the theme color with light text. Otherwise the background drawable follows the base
     * theme and the text contrasts with it: a dark theme gets light text and a light theme gets
     * dark text.
     */
    private void applyTabColors() {
        if (tabLayout != null) {
            if (ThemeSettings.useColoredTabs()) {
                tabLayout.setBackgroundColor(ThemeSettings.getThemeColor(this));
                tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_text_light),
                        ContextCompat.getColor(this, R.color.tab_text_light_selected));
            } else {
                if (isDarkTheme()) {
                    tabLayout.setBackgroundResource(R.drawable.tab_background_dark);
                    tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_text_light),
                            ContextCompat.getColor(this, R.color.tab_text_light_selected));
                } else {
                    tabLayout.setBackgroundResource(R.drawable.tab_background_light);
                    tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_text_dark),
                            ContextCompat.getColor(this, R.color.tab_text_dark_selected));
                }
            }
        }
    }

    /**
     * Reloads the color from settings, applies it to the activity and then the tabs, and
     * broadcasts "REFRESH_APP" with an empty "pkgname" extra so other listeners can refresh too.
     */
    public final void refreshApp() {
        int newColor = loadThemeColor();
        applyThemeColor(newColor);
        applyTabColors();
        Intent intent = new Intent("REFRESH_APP");
        intent.putExtra("pkgname", "");
        sendBroadcast(intent);
    }

    @Override
    public final void onDrawerItemSelected(int position) {

    }

    private final class ThemeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("theme_color_changed".equals(intent.getAction())) {
                // If the broadcast carries no "color" extra, Color.GREEN is used.
                themeColor = intent.getIntExtra("color", Color.GREEN);
                refreshApp();
            }
        }
    }
}
