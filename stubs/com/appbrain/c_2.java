// Stand-in for the AppBrain SDK, which is not served, under the names that Share calls: a(Context)
// initialises it and a() returns it; b(Activity) is its third-party popup, which has nothing to show
// here.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static void a(Context context) {
    }

    public static c_2 a() {
        return INSTANCE;
    }

    public void b(Activity activity) {
    }
}
