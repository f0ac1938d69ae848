/*
 * Offers two color pickers and a back behavior that walks the fragment back stack before leaving
 * the screen. Either picker, once a color is chosen, saves it to the theme settings, applies it
 * here, copies it into the material-dialogs ThemeSingleton, and broadcasts "theme_color_changed"
 * so open screens such as the tabbed activity can recolor. Subclasses supply the layout and
 * fragments; this class applies the theme before super.onCreate.
 */
package us.renmeto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.devankit.apkshare.R;
import com.afollestad.materialdialogs.internal.ThemeSingleton;

import us.renmeto.ColorPickerFragment;
import us.renmeto.SimpleColorPickerFragment;
import us.renmeto.prefs.ThemeSettings;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    public final void showPrimaryColorPicker() {
        // The picker dialog uses a dark or light style to match the base theme.
        int theme = isDarkTheme() ? R.style.MD_Dark : R.style.MD_Light;
        // The picker opens at the stored color index, and both pickers read and write that same
        // index and theme color.
        new ColorPickerFragment().showPicker(this, ThemeSettings.getColorIndex(),
                new ColorPickerFragment.ColorSelectedListener() {
                    @Override
                    public final void onColorSelected(int index, int color) {
                        // The color is stored in the field, in the settings and on this activity
                        // before anything else reads it.
                        themeColor = color;
                        ThemeSettings.setColorIndex(index);
                        ThemeSettings.setThemeColor(color);
                        applyThemeColor(color);
                        // Updating the shared dialog theme makes the buttons and widgets of
                        // dialogs opened later use the new color.
                        ThemeSingleton.get().positiveColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().neutralColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().negativeColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().widgetColor = themeColor;
                        // The "color" extra is what the ThemeReceiver in MaterialTabsActivity1
                        // reads.
                        sendBroadcast(new Intent("theme_color_changed").putExtra("color", color));
                    }
                }, theme);
    }

    /**
     * Does the same as the primary picker, using SimpleColorPickerFragment, and writes to the same
     * settings.
     */
    public final void showAccentColorPicker() {
        int theme = isDarkTheme() ? R.style.MD_Dark : R.style.MD_Light;
        new SimpleColorPickerFragment().showPicker(this, ThemeSettings.getColorIndex(),
                new SimpleColorPickerFragment.ColorSelectedListener() {
                    @Override
                    public final void onColorSelected(int index, int color) {
                        themeColor = color;
                        ThemeSettings.setColorIndex(index);
                        ThemeSettings.setThemeColor(color);
                        applyThemeColor(color);
                        ThemeSingleton.get().positiveColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().neutralColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().negativeColor = com.afollestad.materialdialogs.util.DialogUtils.getActionTextStateList(SettingsActivity.this, themeColor);
                        ThemeSingleton.get().widgetColor = themeColor;
                        sendBroadcast(new Intent("theme_color_changed").putExtra("color", color));
                    }
                }, theme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back key. The call below still runs afterwards, so
                // the result comes from the superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        // With no fragments stacked, back leaves the activity. Otherwise one fragment is popped,
        // and if it was the last one the screen is back at its root, so the root title is
        // restored.
        if (backStackEntryCount == 0) {
            super.onBackPressed();
        } else {
            fm.popBackStack();
            if (backStackEntryCount == 1) {
                setTitle(R.string.settings);
            }
        }

    }

}
