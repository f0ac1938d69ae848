/*
 * Counts list loads in the "pro_prompt" preferences and shows a Go Pro dialog on every seventh
 * call. Its positive button opens the store page for this app's package name with "pro" appended,
 * and Later just closes it.
 */
package us.renmeto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import us.renmeto.appshare.ProVersionHelper;

/** Offers the pro app on every seventh load of the list, never to pro users. */
public final class ProPurchasePrompt {

    static final int LOADS_PER_PROMPT = 7;

    private ProPurchasePrompt() {
    }

    /** An empty message shows the default text. */
    public static void showProPrompt(final Activity activity, String message) {
        // Pro users return before the counter is read or written, so their count never moves.
        if (ProVersionHelper.isProVersion()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("pro_prompt", Context.MODE_PRIVATE);
        int count = prefs.getInt("count", 0) + 1;
        // Saving count % 7 keeps the stored value within 0 to 6. On the seventh call count is 7,
        // so 0 is saved and the dialog shows.
        prefs.edit().putInt("count", count % LOADS_PER_PROMPT).apply();
        if (count < LOADS_PER_PROMPT) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Go Pro")
                .setMessage(message.length() > 0 ? message : "The pro version has no ads.")
                .setPositiveButton("Go Pro", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link is the running package's name plus "pro", so a package "x.y"
                        // opens the store page of "x.ypro".
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName() + "pro")));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
