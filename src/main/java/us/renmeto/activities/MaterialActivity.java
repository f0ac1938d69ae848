package us.renmeto.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.devankit.apkshare.R;

import us.renmeto.fragments.NavigationDrawerFragment;

/** A screen with the toolbar, the navigation drawer and R.id.container for its content. */
public class MaterialActivity extends BaseActivity {

    protected NavigationDrawerFragment navigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in MaterialTabsActivity1, the theme is set before super.onCreate and setContentView.
        applyTheme(this);
        loadThemeColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        setupToolbar();
        applyThemeColor(themeColor);
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
    }

    public void setDrawerItems(int[] icons, String[] titles) {
        navigationDrawerFragment.setItems(icons, titles);
    }
}
