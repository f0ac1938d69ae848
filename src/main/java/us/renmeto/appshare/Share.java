/*
 * Main screen: it fills the navigation drawer, shows the app list fragment and handles ads. The
 * drawer labels come from a resource array, and the icon set is chosen by base theme. Drawer
 * positions 1 to 6 open store pages, settings or a feedback mail. An interstitial is loaded at
 * start and shown once on the first back press if it is ready; a second one is shown at launch
 * when the user is not pro and PopupPrompt allows it.
 */
package us.renmeto.appshare;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewConfiguration;

import com.appbrain.AppBrain;
import com.devankit.apkshare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import us.renmeto.PopupPrompt;
import us.renmeto.activities.MaterialActivity;
import us.renmeto.fragments.NavigationDrawerFragment;
import us.renmeto.util.VersionUtils;

public class Share extends MaterialActivity implements
        NavigationDrawerFragment.DrawerCallbacks {

    private InterstitialAd interstitialAd;
    /**
     * Starts true so that only the first back press is used to try showing the interstitial.
     */
    private boolean adShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final String[] items = getResources().getStringArray(R.array.drawer_array);

        int[] icons;
        if (isDarkTheme()) {

            // The icons are listed in the same order as drawer_array, since setDrawerItems pairs
            // them by position; only the settings, rate and help icons differ between themes.
            icons = new int[]{R.drawable.ic_launcher_appshare, R.drawable.ic_launcher_app2sd,
                    R.drawable.ic_launcher_taskiller, R.drawable.ic_launcher_appsaver,
                    R.drawable.ic_settings_light, R.drawable.ic_menu_star, R.drawable.ic_menu_help_white};
        } else {
            icons = new int[]{R.drawable.ic_launcher_appshare, R.drawable.ic_launcher_app2sd,
                    R.drawable.ic_launcher_taskiller, R.drawable.ic_launcher_appsaver,
                    R.drawable.ic_menu_settings, R.drawable.ic_menu_rate, R.drawable.ic_menu_help};
        }

        setDrawerItems(icons, items);

        // Force the overflow menu button even on devices with a hardware menu key
        if (VersionUtils.isAtLeastHoneycomb()) {
            // Any reflection failure is ignored, which leaves the platform default for the
            // overflow button.
            try {
                ViewConfiguration config = ViewConfiguration.get(this);
                Field menuKeyField = ViewConfiguration.class
                        .getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            } catch (Exception ex) {
            }
        }

        AppBrain.init(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        });

        // The launch ad is skipped for pro users and otherwise depends on PopupPrompt.
        if (!ProVersionHelper.isProVersion() && PopupPrompt.shouldShowPopup(this)) {
            AppBrain.getAds().showInterstitial(this);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AppListFragment()).commit();

    }

    @Override
    public final void onDrawerItemSelected(int position) {

        // Position 0, the first drawer item, and any other value outside 1 to 6 do nothing.
        switch (position) {
            case 1: {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("market://details?id=us.renmeto.app2sdappmgr")));
                break;
            }
            case 2: {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("market://details?id=us.renmeto.materialtaskiller")));
                break;
            }
            case 3: {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("market://details?id=us.renmeto.appbackup")));
                break;
            }
            case 4: {
                startActivity(new Intent(this, SettingActivity.class));
                break;
            }
            case 5: {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                break;
            }
            case 6: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"feedback@apps.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Apk Share");
                intent.setType("text/html");
                // NEW_TASK is set on the mail intent before it is wrapped in the chooser.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Send mail"));
                break;
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // While the drawer is open the home menu is not inflated, so its actions stay hidden.
        if (navigationDrawerFragment.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.home, menu);
        return true;

    }

    @Override
    public void onBackPressed() {
        // First press: if the interstitial is loaded it is shown and the activity stays open;
        // otherwise the activity leaves at once. The flag is cleared either way, so every later
        // press leaves normally.
        if (adShown) {
            adShown = false;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair the platform does not call onBackPressed, so an initial back key press is
        // routed to it here. The event is still passed to the superclass afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
