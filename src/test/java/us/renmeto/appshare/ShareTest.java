package us.renmeto.appshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.devankit.apkshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void startsWithDrawerAndList() {
        ActivityController<Share> c = Robolectric.buildActivity(Share.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Share share = c.get();
        assertTrue(share.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppListFragment);
    }
}
