/*
 * Settings screen that loads a banner ad and shows a preference list. Tapping the "theme"
 * preference swaps in a theme picker on the back stack, so back returns to the list. Theme
 * application comes from SettingsActivity.onCreate, which runs first through super.
 */
package us.renmeto.appshare;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.FragmentManager;
import com.github.machinarius.preferencefragment.PreferenceFragment;
import android.view.MenuItem;

import com.devankit.apkshare.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import us.renmeto.activities.SettingsActivity;
import us.renmeto.fragments.ThemePickerFragment;

public class SettingActivity extends SettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // super.onCreate has already applied the theme, so the layout set here is inflated with
        // it.
        setContentView(R.layout.settings_activity);
        setupToolbar();
        setupSystemBars(this);

        AdView adView = (AdView) findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The preference fragment is added without a back-stack entry, so it is the root that back
        // navigation returns to.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ThemePreferenceFragment()).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            super.onBackPressed();
        } else {
            fm.popBackStack();
            // This overrides the parent's behavior only to restore this screen's own root title,
            // menu_setting, when the theme picker is popped.
            if (backStackEntryCount == 1) {
                setTitle(R.string.menu_setting);
            }
        }

    }

    public static final class ThemePreferenceFragment extends PreferenceFragment implements
            Preference.OnPreferenceClickListener {

        private Preference themePreference;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            getActivity().setTitle(R.string.menu_setting);
            // The preferences XML must define a preference with key "theme", or the next line
            // fails on null.
            themePreference = getPreferenceScreen().findPreference("theme");
            themePreference.setOnPreferenceClickListener(this);
        }

        @Override
        public final boolean onPreferenceClick(Preference p) {
            if (p == themePreference) {
                // The picker replaces the list and is added to the back stack, so the activity's
                // onBackPressed pops it and resets the title.
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.container, new ThemePickerFragment()).addToBackStack(null)
                        .commit();
            }
            // Returning false leaves the click open to the preference's default handling.
            return false;
        }

    }

}
