/*
 * Drives Share under Robolectric the way a device would. start() builds the activity with list
 * loads run inline and settles them through idle(). install() registers fake apps in the shadow
 * package manager, each backed by a real temp APK file. The other helpers reach into the running
 * Share for its list fragment, row labels, toolbar menu and latest dialog title. Tests call idle()
 * after any action that posts work.
 */
package us.renmeto.appshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.devankit.apkshare.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.renmeto.models.AppInfo;

/** Runs Share under Robolectric as a device would: apps installed, loads finished, frames drawn. */
final class Host {

    static Share start() {
        // The list loads in an AsyncTask: its work runs at once, and each load ends at the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before the idle below.
        Share share = Robolectric.buildActivity(Share.class).setup().get();
        idle();
        return share;
    }

    static void idle() {
        // Background loopers are drained first, so anything they post to the main looper is
        // already queued when the main looper is idled below.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        // Advancing the main clock by 100 ms, rather than only running tasks already due, also
        // fires delayed posts within that window, such as the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** An app whose APK has the given size in bytes, updated at the given time. */
    static void install(String pkg, String label, int size, long time, boolean system) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.lastUpdateTime = time;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // createTempFile needs a prefix of at least three characters, so a package name shorter
        // than that throws IllegalArgumentException.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        // The file holds size zero bytes, so its length equals size: size 1024 gives a 1024-byte
        // APK, and size 0 gives an empty one.
        Files.write(apk.toPath(), new byte[size]);
        // Both source paths point at the same temp file, so either path read by the app gives that
        // length.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static AppListFragment list(Share share) {
        // Returns null if the container is empty and throws ClassCastException if a different
        // fragment is shown there.
        return (AppListFragment) share.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static List<String> labels(Share share) {
        List<String> labels = new ArrayList<String>();
        // Labels come in the adapter's current item order, so they follow any sort applied to the
        // list.
        for (AppInfo app : list(share).adapter.getItems()) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    static String latestDialogTitle() {
        // Throws NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    static Menu menu(Share share) {
        return ((Toolbar) share.findViewById(R.id.toolbar)).getMenu();
    }
}
