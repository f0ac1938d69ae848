/*
 * Takes MaterialTabsActivity1 through a sequence of theme changes. It starts in the dark theme,
 * then receives a colour broadcast with coloured tabs on, then tints both system bars, and finally
 * switches to the light theme, which replaces the activity instance. Preferences are written
 * through ThemeSettings.getPreferences, and the bar checks follow each commit without a broadcast,
 * so the activity evidently listens to those preferences.
 */
package us.renmeto.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.devankit.apkshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.renmeto.prefs.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class MaterialTabsActivity1Test {

    private static int background(MaterialTabsActivity1 tabs, int id) {
        // This assumes the view's background is a plain ColorDrawable; any other drawable fails
        // the cast.
        return ((ColorDrawable) tabs.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void opensInThemeAndFollowsThemeSettings() {
        ActivityController<MaterialTabsActivity1> controller = Robolectric.buildActivity(MaterialTabsActivity1.class).setup();
        MaterialTabsActivity1 tabs = controller.get();
        assertEquals(tabs.getColor(R.color.background_dark), background(tabs, R.id.tab_pager));
        SharedPreferences prefs = ThemeSettings.getPreferences();

        // commit writes synchronously, so the new values are in place before the broadcast is
        // handled.
        prefs.edit().putBoolean("colored_tabs", true).putInt("theme_color", 0xFFF44336).commit();
        tabs.sendBroadcast(new Intent("theme_color_changed").putExtra("color", 0xFFF44336));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFF44336, background(tabs, R.id.toolbar));
        assertEquals(0xFFF44336, background(tabs, R.id.tabs));
        // Index 1 expects REFRESH_APP to be the second broadcast recorded, after the test's own
        // theme_color_changed.
        assertEquals("REFRESH_APP", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(1).getAction());

        prefs.edit().putBoolean("tinted_status_bar", true).putBoolean("tinted_navigation_bar", true).commit();
        // No idle is needed here: the bar colours follow the preference commit at once.
        assertEquals(0xFFF44336, tabs.getWindow().getStatusBarColor());
        assertEquals(0xFFF44336, tabs.getWindow().getNavigationBarColor());

        prefs.edit().putString("base_theme", "light").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // After the base theme changes, the controller holds a new instance built with the light
        // background.
        assertNotSame(tabs, controller.get());
        assertEquals(tabs.getColor(R.color.background_light), background(controller.get(), R.id.tab_pager));

        // The recreated instance follows a change; the destroyed one no longer does.
        prefs.edit().putBoolean("tinted_status_bar", false).commit();
        // Turning the tint off sets the new instance's status bar to black. The old one keeps the
        // red it had before it was replaced.
        assertEquals(0xFF000000, controller.get().getWindow().getStatusBarColor());
        assertEquals(0xFFF44336, tabs.getWindow().getStatusBarColor());
    }
}
