package us.renmeto.callbacks;

import android.view.View;

import us.renmeto.models.AppInfo;

public interface AppItemListener {

    /** Opens the menu of the app's row, anchored at the view. */
    void showItemMenu(View v, AppInfo app);
}
