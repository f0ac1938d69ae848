/*
 * Supplies the drawer's content as a plain ListView, coloured for the current base theme, and
 * links the host's DrawerLayout to the toolbar's navigation button. The host calls setUp once the
 * fragment's view exists, then setItems to fill the list. A tap closes the drawer and reports the
 * position to the host activity, which therefore must implement DrawerCallbacks.
 */
package us.renmeto.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.devankit.apkshare.R;

import us.renmeto.activities.BaseActivity;

public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** The activity that holds the drawer hears which item was picked. */
    public interface DrawerCallbacks {
        void onDrawerItemSelected(int position);
    }

    private DrawerLayout drawerLayout;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        // This reads the static base theme, so it must already hold the theme the activity applied
        // before this view is created.
        listView.setBackgroundResource(BaseActivity.isDarkTheme() ? R.color.background_dark : R.color.background_light);
        listView.setOnItemClickListener(this);
        return listView;
    }

    /** The toolbar's navigation button opens and closes the drawer. */
    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle's icon match whether the drawer is open or closed right now.
        toggle.syncState();
    }

    public void setItems(final int[] icons, String[] titles) {
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Icons and titles pair by position, so icons needs at least as many entries as
                // titles. Each icon sits to the left of its text.
                view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                // This padding is in raw pixels, not dp.
                view.setCompoundDrawablePadding(16);
                return view;
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has stored the layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast means a host without DrawerCallbacks throws ClassCastException on the first
        // tap, after the drawer has closed.
        drawerLayout.closeDrawer(GravityCompat.START);
        ((DrawerCallbacks) getActivity()).onDrawerItemSelected(position);
    }
}
