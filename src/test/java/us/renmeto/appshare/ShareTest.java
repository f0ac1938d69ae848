/*
 * Tests Share's main screen under Robolectric, and each test starts it through Host.start(). The
 * saved base theme picks dark or light drawer icons. Each drawer row and toolbar menu item
 * launches its page, and home or a first back finishes the activity. Stored launch counts decide
 * which prompt dialog appears. Started intents are read with getNextStartedActivity, which removes
 * each intent as it is read, so every check sees only the intent from its own click.
 */
package us.renmeto.appshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.devankit.apkshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import us.renmeto.activities.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static ListView drawer(Share share) {
        // The cast holds only while the drawer fragment's root view is a ListView.
        return (ListView) share.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private static int drawerIcon(Share share, int position) {
        // Index 0 of getCompoundDrawables is the left drawable. getChildAt reaches only rows that
        // have been laid out, so position must be a visible row.
        Drawable icon = ((TextView) drawer(share).getChildAt(position)).getCompoundDrawables()[0];
        // The drawable is compared by the resource id it was created from, not by its contents.
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void startsInSavedThemeWithDrawerAndListAndLeavesOnFirstBack() {
        Share share = Host.start();
        // With no base_theme saved yet, Share starts in the dark theme.
        assertTrue(BaseActivity.isDarkTheme());
        assertNotNull(share.getSupportActionBar());
        assertEquals(7, drawer(share).getCount());
        assertEquals(R.drawable.ic_settings_light, drawerIcon(share, 4));
        assertNotNull(Host.list(share));
        share.onBackPressed();
        assertTrue(share.isFinishing());

        // commit() writes synchronously, so the second start below already reads the light theme.
        PreferenceManager.getDefaultSharedPreferences(share).edit().putString("base_theme", "light").commit();
        share = Host.start();
        assertFalse(BaseActivity.isDarkTheme());
        assertEquals(R.drawable.ic_menu_settings, drawerIcon(share, 4));
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        Share share = Host.start();
        String[] expected = {"market://details?id=us.renmeto.app2sdappmgr",
                "market://details?id=us.renmeto.materialtaskiller", "market://details?id=us.renmeto.appbackup",
                SettingActivity.class.getName(), "https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                Intent.ACTION_SEND};
        // Row 0 is left out here and checked separately afterwards, because it opens nothing.
        for (int position = 1; position <= 6; position++) {
            drawer(share).performItemClick(null, position, position);
            Intent started = shadowOf(share).getNextStartedActivity();
            // Row 4 is checked by target class, row 6 by the action of the inner intent carried in
            // EXTRA_INTENT, and every other row by its data URI. For example, position 6 must
            // yield ACTION_SEND.
            String seen = position == 4 ? started.getComponent().getClassName()
                    : position == 6 ? started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction()
                    : started.getDataString();
            assertEquals(expected[position - 1], seen);
        }
        drawer(share).performItemClick(null, 0, 0);
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void menuLinksOpenStorePagesAndHomeLeaves() {
        Share share = Host.start();
        // items and pages are parallel arrays, so menu item i must open pages[i].
        int[] items = {R.id.gopro, R.id.freeapp, R.id.rate, R.id.more};
        String[] pages = {"market://details?id=com.devankit.apksharepro", "market://details?id=com.devankit.apkshare",
                "market://details?id=com.devankit.apkshare", "https://play.google.com/store/apps/developer?id=ExampleStudio"};
        for (int i = 0; i < items.length; i++) {
            Host.menu(share).performIdentifierAction(items[i], 0);
            assertEquals(pages[i], shadowOf(share).getNextStartedActivity().getDataString());
        }
        shadowOf(share).clickMenuItem(android.R.id.home);
        // Home leaves the activity outright, as the first back does in the first test.
        assertTrue(share.isFinishing());
    }

    @Test
    public void promptsShowWhenTheirCountsComeDue() {
        Context context = RuntimeEnvironment.getApplication();
        // The rate counter is preset to 4 and the popup counter to 1 before a single launch.
        context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit().putInt("count", 4).commit();
        context.getSharedPreferences("popup_prompt", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        Host.start();
        // Only one dialog shows on this launch, and it is the rate prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Rate Apk Share", Host.latestDialogTitle());
        // The popup counter still rises from 1 to 2 on this launch, even though its dialog was not
        // the one shown.
        assertEquals(2, context.getSharedPreferences("popup_prompt", Context.MODE_PRIVATE).getInt("count", 0));
    }
}
