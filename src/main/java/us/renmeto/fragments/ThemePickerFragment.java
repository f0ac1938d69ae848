package us.renmeto.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.devankit.apkshare.R;
import com.github.machinarius.preferencefragment.PreferenceFragment;

import us.renmeto.activities.SettingsActivity;

/**
 * The theme screen. Its settings go to the default SharedPreferences under the keys that
 * ThemeSettings and MaterialTabsActivity1 read; the two colour entries open the activity's pickers.
 */
public class ThemePickerFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.theme_preferences);
        getActivity().setTitle("Theme");
        findPreference("primary_color").setOnPreferenceClickListener(this);
        findPreference("accent_color").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity activity = (SettingsActivity) getActivity();
        if ("primary_color".equals(preference.getKey())) {
            activity.showPrimaryColorPicker();
        } else {
            activity.showAccentColorPicker();
        }
        return true;
    }
}
