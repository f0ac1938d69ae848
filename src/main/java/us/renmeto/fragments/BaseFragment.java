/*
 * Fills the storage views from the file system that holds the app's private files and tints the
 * bar with the shared theme colour once the view exists. Nothing here assigns activity or the
 * three views, so a subclass sets them before onViewCreated and updateStorageInfo run.
 */
package us.renmeto.fragments;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import us.renmeto.activities.BaseActivity;

/** A screen that shows the storage of the app's data: total, free, and the used share in a bar. */
public class BaseFragment extends Fragment {

    protected AppCompatActivity activity;
    protected ProgressBar progressBar;
    protected TextView totalText;
    protected TextView availText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTheme();
    }

    protected void updateStorageInfo() {
        File data = activity.getFilesDir();
        long total = data.getTotalSpace();
        long free = data.getUsableSpace();
        totalText.setText("Total: " + Formatter.formatFileSize(activity, total));
        availText.setText("Free: " + Formatter.formatFileSize(activity, free));
        // The bar shows percent used: a total of 1000 with 250 free gives 750 * 100 / 1000 = 75.
        // The long math multiplies before dividing, and a zero total shows 0 instead of dividing
        // by zero.
        progressBar.setProgress(total == 0 ? 0 : (int) ((total - free) * 100 / total));
    }

    /** Reapplies BaseActivity.themeColor to the bar. */
    protected void refreshTheme() {
        // Progress tint lists exist only from Lollipop on, so older versions keep the bar's
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(BaseActivity.themeColor));
        }
    }
}
