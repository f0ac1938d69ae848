/*
 * Tests SettingActivity's theme screens under Robolectric. One test walks from the preference list
 * into the theme picker and back, once with the back key and once with the home button. The other
 * picks a primary colour and checks that it is saved and applied to the settings window and to an
 * already running Share. It then checks that the accent dialog marks the same choice. Every
 * preference click goes through clickPreference, which idles afterwards so fragment swaps and
 * dialogs are in place before the next assertion.
 */
package us.renmeto.appshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.devankit.apkshare.R;
import com.github.machinarius.preferencefragment.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.renmeto.fragments.ThemePickerFragment;
import us.renmeto.prefs.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Fragment shown(SettingActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks the row at position, passing it as the id too, on whichever PreferenceFragment is
     * shown. The cast fails if a non-preference fragment is in the container.
     */
    private static void clickPreference(SettingActivity settings, int position) {
        ((PreferenceFragment) shown(settings)).getListView().performItemClick(null, position, position);
        // Idling lets the fragment transaction or dialog opened by the click take effect before
        // the caller asserts.
        Host.idle();
    }

    @Test
    public void themeEntryOpensThePickerAndBackOrHomeReturns() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings list starts with two rows, and row 0 is the theme entry clicked below.
        assertEquals(2, ((PreferenceFragment) shown(settings)).getListView().getCount());
        // The first pass leaves the picker with the back key and the second with the home button;
        // both must restore the same fragment and title.
        for (boolean home : new boolean[]{false, true}) {
            clickPreference(settings, 0);
            assertTrue(shown(settings) instanceof ThemePickerFragment);
            assertEquals("Theme", settings.getTitle().toString());
            if (home) {
                shadowOf(settings).clickMenuItem(android.R.id.home);
            } else {
                settings.onBackPressed();
            }
            Host.idle();
            assertTrue(shown(settings) instanceof SettingActivity.ThemePreferenceFragment);
            assertEquals(settings.getString(R.string.menu_setting), settings.getTitle().toString());
        }
        // With the picker already closed, this back has nothing left to pop and finishes the
        // activity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pickedColourIsSavedAppliedAndBroadcastToTheList() {
        // Share is started first so there is a live list screen whose views can be checked for the
        // new colour.
        Share share = Host.start();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickPreference(settings, 0);
        // The tinted status bar row is clicked before any colour is chosen, so the status bar
        // check below runs with that setting toggled.
        clickPreference(settings, 3); // tinted status bar
        clickPreference(settings, 1); // primary colour
        ListView colours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The primary dialog opens with index 0 checked, so picking index 6 is a real change.
        assertEquals(0, colours.getCheckedItemPosition());
        colours.performItemClick(null, 6, 6);
        Host.idle();

        // The colour that index 6 is expected to resolve to in every place checked below.
        int green = 0xFF4CAF50;
        assertEquals(6, ThemeSettings.getColorIndex());
        assertEquals(green, ThemeSettings.getThemeColor(settings));
        assertEquals(green, ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(green, settings.getWindow().getStatusBarColor());
        assertEquals(green, ThemeSingleton.get().widgetColor);
        assertEquals(green, ((TextView) share.findViewById(R.id.bkp)).getCurrentTextColor());
        assertEquals(green, ((ProgressBar) share.findViewById(R.id.progressBar)).getProgressTintList().getDefaultColor());

        // The accent dialog is expected to check index 6, the same index picked for the primary
        // colour.
        clickPreference(settings, 2); // accent colour, same hue marked
        assertEquals("Accent colour", Host.latestDialogTitle());
        assertEquals(6, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }
}
