/*
 * Keeps every loaded app in allApps and the rows on screen in shownApps. With no query, shownApps
 * is allApps itself; with a query, it is a separate filtered list. Adding, sorting and removing
 * change allApps and, when the two lists differ, the filtered list too, so an active query holds
 * without filtering again. Queries go through the one Filter: performFiltering builds the matching
 * list from a copy of allApps, and publishResults swaps it in. Each change ends in
 * notifyDataSetChanged, so the ListView redraws.
 */
package us.renmeto.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.devankit.apkshare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import us.renmeto.callbacks.AppItemListener;
import us.renmeto.models.AppInfo;

/**
 * The apps of the list. The filter shows the apps whose label holds the query; selection, the
 * counts and the uninstall and share actions work on the apps shown.
 */
public class AppListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final AppItemListener listener;
    private final int rowLayout;
    private final List<AppInfo> allApps = new ArrayList<AppInfo>();
    /**
     * This aliases allApps until a non-empty query is published. The reference comparisons below
     * use it to tell whether a filter is active.
     */
    private List<AppInfo> shownApps = allApps;
    /**
     * The last published query, kept so that apps added later can be tested against it.
     */
    private CharSequence query = "";
    private boolean fastScrolling;

    public AppListAdapter(Context context, AppItemListener listener, int rowLayout) {
        this.context = context;
        this.listener = listener;
        this.rowLayout = rowLayout;
    }

    public void addApp(AppInfo app) {
        allApps.add(app);
        // With no filter the add above already shows the app. With a filter, the app joins the
        // shown list only if its label matches, e.g. "Beta" under the query "ET".
        if (shownApps != allApps && matches(app, query)) {
            shownApps.add(app);
        }
        notifyDataSetChanged();
    }

    public AppInfo getApp(int position) {
        return shownApps.get(position);
    }

    public List<AppInfo> getItems() {
        return shownApps;
    }

    @Override
    public int getCount() {
        return shownApps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is sorted or filtered.
        return position;
    }

    public void sort(Comparator<AppInfo> comparator) {
        Collections.sort(allApps, comparator);
        // When both names refer to the same list, one sort has already ordered the shown rows.
        if (shownApps != allApps) {
            Collections.sort(shownApps, comparator);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        // Only shown apps are counted, so selections on apps hidden by the filter are left out.
        for (AppInfo app : shownApps) {
            if (app.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void deselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        // Only shown apps change; apps hidden by the filter keep their selection.
        for (AppInfo app : shownApps) {
            app.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public void removePackage(String packageName) {
        removeFrom(allApps, packageName);
        if (shownApps != allApps) {
            removeFrom(shownApps, packageName);
        }
        notifyDataSetChanged();
    }

    private static void removeFrom(List<AppInfo> apps, String packageName) {
        // Iterator.remove drops each entry with that package during the loop without a
        // ConcurrentModificationException, including duplicates.
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    /** While the list flings, rows skip loading icons; when it stops they are drawn again with them. */
    public void setFastScrolling(boolean fastScrolling) {
        this.fastScrolling = fastScrolling;
        if (!fastScrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view the ListView passes back is reused; rowLayout is inflated only when there
        // is none.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(rowLayout, parent, false);
        final AppInfo app = getApp(position);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        try {
            // Setting null while flinging also clears an icon left from the recycled row's
            // previous app. A package that is no longer installed gets the default app icon.
            icon.setImageDrawable(fastScrolling ? null : context.getPackageManager().getApplicationIcon(app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        ((TextView) row.findViewById(R.id.label)).setText(app.getLabel());
        ((TextView) row.findViewById(R.id.version)).setText(app.getVersionName());
        ((TextView) row.findViewById(R.id.size)).setText(app.getSizeText());
        ((TextView) row.findViewById(R.id.date)).setText(app.getDateText());
        ((CheckBox) row.findViewById(R.id.check)).setChecked(app.isSelected());
        // The click listener is set again on each bind, so a recycled row's menu button acts on
        // the app it now shows.
        row.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showItemMenu(v, app);
            }
        });
        return row;
    }

    private static boolean matches(AppInfo app, CharSequence query) {
        // This is a case-insensitive substring test; an empty query matches every label.
        return app.getLabel().toLowerCase().contains(query.toString().toLowerCase());
    }

    /** One filter for all queries, so a newer query always replaces an older one's results. */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<AppInfo> apps = new ArrayList<AppInfo>();
            // Filtering runs on a worker thread while the main thread may still add apps, so it
            // walks a copy of allApps.
            for (AppInfo app : new ArrayList<AppInfo>(allApps)) {
                // A null constraint counts as empty and matches every app.
                if (matches(app, constraint == null ? "" : constraint)) {
                    apps.add(app);
                }
            }
            FilterResults results = new FilterResults();
            results.values = apps;
            results.count = apps.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            query = constraint == null ? "" : constraint;
            // An empty query restores the allApps alias itself, so later adds show without
            // refiltering. Otherwise the list built in performFiltering becomes shownApps.
            shownApps = query.length() == 0 ? allApps : (List<AppInfo>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
