/*
 * End-to-end tests of the Share screen's app list, run against packages installed through the Host
 * helper. They cover loading and row details, the six sorts and the saved sort code, search,
 * selection, the share and uninstall actions, the row menu, reloading and package removal. Every
 * test starts after setUp installs three packages and starts the screen, which by default lists
 * two of them beside this app's own row. The tall h800dp screen lets every row be laid out, so
 * each can be reached as a ListView child. Intents are read back from the activity's
 * started-activity queue.
 */
package us.renmeto.appshare;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.devankit.apkshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import us.renmeto.adapters.AppListAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AppListTest {

    private Share share;

    @Before
    public void installAndStart() throws Exception {
        // With this app itself ("Apk Share", the largest and oldest) three apps are listed.
        Host.install("com.a", "alpha", 300, 3 * 86_400_000L, false);
        // 129,600,000 ms is a day and a half past the epoch. That puts Beta between this app, the
        // oldest, and alpha at three days, which is what the install-time orders expect.
        Host.install("com.b", "Beta", 100, 129_600_000L, false);
        // Gamma, installed with the last argument true, stays out of the list until
        // checkbox_preference is set.
        Host.install("com.g", "Gamma", 200, 0, true);
        // Host.start is used again later in a test to build a fresh instance that reads the saved
        // sort code.
        share = Host.start();
    }

    private View row(int position) {
        ListView list = (ListView) share.findViewById(R.id.appslist);
        // ListView children are only the laid-out rows, so the position is offset by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void tap(int position) {
        ((ListView) share.findViewById(R.id.appslist)).performItemClick(row(position), position, position);
    }

    private void clickRowMenuItem(int position, int item) {
        // The row's menu button opens a popup whose content is a ListView; clicking item index n
        // picks that entry.
        row(position).findViewById(R.id.menu).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, item, item);
    }

    private List<Intent> startedIntents() {
        List<Intent> intents = new ArrayList<Intent>();
        // Each intent is inserted at the front, which reverses the order the queue yields them.
        // Draining the queue also leaves it empty for the next check.
        for (Intent intent; (intent = shadowOf(share).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        return intents;
    }

    @Test
    public void loadsUserAppsWithTheirDetailsAndStorage() {
        // Labels are ordered by name regardless of case, so "alpha" comes before this app's row.
        assertEquals(asList("alpha", "Apk Share", "Beta"), Host.labels(share));
        // Row 2 is Beta, the last of the three by name.
        View beta = row(2);
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.label)).getText().toString());
        assertEquals("2.0", ((TextView) beta.findViewById(R.id.version)).getText().toString());
        assertEquals("100 B", ((TextView) beta.findViewById(R.id.size)).getText().toString());
        assertEquals("01-02-1970", ((TextView) beta.findViewById(R.id.date)).getText().toString());
        assertTrue(((TextView) share.findViewById(R.id.tot1)).getText().toString().startsWith("Total: "));
        assertTrue(((TextView) share.findViewById(R.id.avail1)).getText().toString().startsWith("Free: "));

        // Setting checkbox_preference and reloading brings in Gamma, which the default load leaves
        // out.
        PreferenceManager.getDefaultSharedPreferences(share).edit().putBoolean("checkbox_preference", true).commit();
        Host.menu(share).performIdentifierAction(R.id.reload, 0);
        // Idling lets the reload finish before the labels are read.
        Host.idle();
        assertTrue(Host.labels(share).contains("Gamma"));
    }

    @Test
    public void eachSortOrdersTheListSavesItsCodeAndIsCheckedNextTime() {
        // Sort codes 1 to 6 follow this menu order, and each pick must store its code under
        // sortby1 in the activity's private preferences.
        int[] items = {R.id.sortbyname, R.id.sortbystatus, R.id.sortbyinstalltime, R.id.sortbyinstalltimed,
                R.id.sortbynamed, R.id.sortbystatusd};
        // The status orders follow the sizes: Beta at 100, alpha at 300, then this app, the
        // largest. The install-time orders run this app, Beta at 1.5 days, alpha at 3 days, and
        // the d variants reverse each order.
        List<List<String>> orders = asList(asList("alpha", "Apk Share", "Beta"), asList("Beta", "alpha", "Apk Share"),
                asList("Apk Share", "Beta", "alpha"), asList("alpha", "Beta", "Apk Share"),
                asList("Beta", "Apk Share", "alpha"), asList("Apk Share", "alpha", "Beta"));
        for (int code = 1; code <= 6; code++) {
            Host.menu(share).performIdentifierAction(items[code - 1], 0);
            assertEquals(orders.get(code - 1), Host.labels(share));
            assertEquals(code, share.getPreferences(Context.MODE_PRIVATE).getInt("sortby1", 0));
        }
        // A fresh start reads code 6 back, so the list opens in the last order and that sort's
        // menu item is checked.
        share = Host.start();
        assertEquals(orders.get(5), Host.labels(share));
        assertTrue(Host.menu(share).findItem(R.id.sortbystatusd).isChecked());
    }

    @Test
    public void searchFiltersByNameAndSubmitClearsIt() {
        MenuItem search = Host.menu(share).findItem(R.id.action_search);
        search.expandActionView();
        SearchView view = (SearchView) search.getActionView();
        // Unsubmitted text filters as it is typed. Only Beta's label contains "et" once both sides
        // are lower-cased.
        view.setQuery("ET", false);
        Host.idle();
        assertEquals(asList("Beta"), Host.labels(share));
        // Submitting the same query brings all three rows back.
        view.setQuery("ET", true);
        Host.idle();
        assertEquals(3, Host.labels(share).size());
    }

    @Test
    public void tapTogglesRowAndSelectAllSelectsAndClears() {
        // Tapping a row ticks its checkbox, and a second tap clears it.
        tap(2);
        Host.idle();
        assertTrue(((CheckBox) row(2).findViewById(R.id.check)).isChecked());
        tap(2);
        assertEquals(0, Host.list(share).adapter.getSelectedCount());

        // check1 is the select-all button. Its drawable flips between the on and off check images
        // with each click, and each click selects or clears all three rows.
        ImageButton selectAll = (ImageButton) share.findViewById(R.id.check1);
        selectAll.performClick();
        assertEquals(3, Host.list(share).adapter.getSelectedCount());
        assertEquals(R.drawable.btn_check_on_holo_dark, shadowOf(selectAll.getDrawable()).getCreatedFromResId());
        selectAll.performClick();
        assertEquals(0, Host.list(share).adapter.getSelectedCount());
        assertEquals(R.drawable.btn_check_off_holo_dark, shadowOf(selectAll.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareAndUninstallNeedASelection() {
        // bkp shares and delete uninstalls. With nothing selected, both show the toast and open no
        // dialog.
        share.findViewById(R.id.bkp).performClick();
        assertEquals("select app first!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        share.findViewById(R.id.delete).performClick();
        assertEquals("select app first!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void shareSendsLinksOrApksOfTheSelectedApps() {
        // Rows 0 and 2 are alpha and Beta.
        tap(0);
        tap(2);
        share.findViewById(R.id.bkp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the share dialog sends store links as text wrapped in a chooser. The text
        // gives each selected app's name and link, then ends with this app's own store link.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent links = startedIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Name : alpha\nLink : market://details?id=com.a\nName : Beta\nLink : market://details?id=com.b\n"
                        + "Send via App Share\nlink:market://details?id=com.devankit.apkshare",
                links.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.bkp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent apks = startedIntents().get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, apks.getAction());
        ArrayList<Uri> files = apks.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertTrue(files.get(1).getPath().endsWith(".apk") && files.get(1).getPath().contains("com.b"));
    }

    @Test
    public void uninstallAsksAndRequestsEachSelectedApp() {
        tap(0);
        tap(2);
        share.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertTrue(startedIntents().isEmpty());

        share.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        List<Intent> intents = startedIntents();
        assertEquals(2, intents.size());
        assertEquals(Intent.ACTION_DELETE, intents.get(1).getAction());
        assertEquals("package:com.b", intents.get(1).getDataString());
    }

    @Test
    public void rowMenuStartsEachItemsIntent() {
        // Row menu items 1 to 5 start these actions in turn, and item 0 launches the app.
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_DELETE, Intent.ACTION_CHOOSER,
                Intent.ACTION_CHOOSER, android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int item = 1; item <= actions.length; item++) {
            clickRowMenuItem(2, item);
            assertEquals(actions[item - 1], startedIntents().get(0).getAction());
        }
        // Row 1 is this app itself, so launching it starts the Share activity.
        clickRowMenuItem(1, 0);
        assertEquals(Share.class.getName(), startedIntents().get(0).getComponent().getClassName());
        // com.b has no launcher activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRowMenuItem(2, 0);
        assertTrue(startedIntents().isEmpty());
        assertEquals("Error launching app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadLoadsAgainButNeverTwiceAtOnce() throws Exception {
        Host.install("com.d", "Delta", 50, 0, false);
        // Refreshing while a load runs keeps the same adapter, so the second call is ignored.
        Host.list(share).onRefresh();
        AppListAdapter loading = Host.list(share).adapter;
        Host.list(share).onRefresh();
        assertSame(loading, Host.list(share).adapter);
        Host.idle();
        // After idling, the finished load includes Delta, installed after the screen started.
        assertTrue(Host.labels(share).contains("Delta"));
        Host.list(share).onRefresh();
        // With no load running, a refresh builds a new adapter.
        assertNotSame(loading, Host.list(share).adapter);
    }

    @Test
    public void removedPackageLeavesTheList() {
        // A removal broadcast drops com.b from the list without a reload.
        share.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.b")));
        Host.idle();
        assertEquals(asList("alpha", "Apk Share"), Host.labels(share));
        // The one receiver stays registered under its two filters, and no more are added.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
