/*
 * Counts list loads in the "rate_prompt" preferences and shows a rating dialog on every fifth
 * call, until a stored "never" flag ends it for good. One listener handles all three buttons and
 * tells them apart by the button constant.
 */
package us.renmeto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a rating on every fifth load of the list, until the user rates the app or says no.
 * "Later" starts the count again.
 */
public final class RateAppPrompt {

    static final int LOADS_PER_PROMPT = 5;

    private RateAppPrompt() {
    }

    public static void showRatePrompt(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        // Once "never" is set this returns before the count, so the counter also stops changing.
        if (prefs.getBoolean("never", false)) {
            return;
        }
        int count = prefs.getInt("count", 0) + 1;
        // The count wraps to 0 when it reaches 5, so after Later the next dialog is again five
        // loads away.
        prefs.edit().putInt("count", count % LOADS_PER_PROMPT).apply();
        if (count < LOADS_PER_PROMPT) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rate and No, thanks both set "never"; only the neutral Later leaves it unset.
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    prefs.edit().putBoolean("never", true).apply();
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Rating opens the store page of this app's own package name.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("Rate Apk Share")
                .setMessage("If you like the app, please rate it.")
                .setPositiveButton("Rate", answer)
                .setNeutralButton("Later", answer)
                .setNegativeButton("No, thanks", answer)
                .show();
    }
}
