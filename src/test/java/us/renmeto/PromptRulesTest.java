/*
 * Runs the three prompt counters against a Robolectric activity. Each test calls a prompt until
 * its dialog appears, answers it with a chosen button, and checks how many calls that took and
 * which store page, if any, was opened.
 */
package us.renmeto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptRulesTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Calls the prompt until a dialog shows; answers it with the button and returns how many calls it took. */
    private static int callsUntilShown(Runnable prompt, int button) {
        // Counting the dialogs already shown means a dialog from an earlier step does not count as
        // new.
        int shown = ShadowDialog.getShownDialogs().size();
        // Twenty calls exceed every interval (3, 5 and 7), so a result of 0 means the prompt never
        // showed.
        for (int calls = 1; calls <= 20; calls++) {
            prompt.run();
            if (ShadowDialog.getShownDialogs().size() > shown) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
                // This runs any tasks the click posted before the caller continues.
                shadowOf(Looper.getMainLooper()).idle();
                return calls;
            }
        }
        return 0;
    }

    @Test
    public void ratePromptShowsEveryFifthLoadUntilRatedOrRefused() {
        Runnable rate = () -> RateAppPrompt.showRatePrompt(activity);
        // Later changes nothing but the wrapped count, so the next dialog again takes five calls.
        assertEquals(5, callsUntilShown(rate, DialogInterface.BUTTON_NEUTRAL));
        assertEquals(5, callsUntilShown(rate, DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.devankit.apkshare",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate set the "never" flag, so twenty more calls show nothing.
        assertEquals(0, callsUntilShown(rate, DialogInterface.BUTTON_NEUTRAL));
    }

    @Test
    public void ratePromptStopsWhenRefused() {
        Runnable rate = () -> RateAppPrompt.showRatePrompt(activity);
        assertEquals(5, callsUntilShown(rate, DialogInterface.BUTTON_NEGATIVE));
        // No, thanks also sets the flag and opens no store page, so nothing more shows.
        assertEquals(0, callsUntilShown(rate, DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void proPromptShowsEverySeventhLoadAndOpensTheProApp() {
        Runnable pro = () -> ProPurchasePrompt.showProPrompt(activity, "");
        assertEquals(7, callsUntilShown(pro, DialogInterface.BUTTON_NEGATIVE));
        // The first dialog was closed with Later after the count had wrapped to 0, so the second
        // also needs seven calls.
        assertEquals(7, callsUntilShown(pro, DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.devankit.apksharepro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void popupShowsOnEveryThirdStart() {
        boolean[] answers = new boolean[6];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = PopupPrompt.shouldShowPopup(activity);
        }
        // Starts 3 and 6 answer true, because the stored count wraps to 0 after each.
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, answers);
    }
}
