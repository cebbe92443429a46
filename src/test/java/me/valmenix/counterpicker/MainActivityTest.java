/*
 * Starts the main screen under Robolectric and checks what the first launch loads: the hero list
 * with its counter data, the five team slots, the four role tabs, and a disclaimer that a later
 * launch in the same test no longer shows.
 */
package me.valmenix.counterpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsHeroesSlotsTabsAndDisclaimerOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(10, activity.getHandlerHeroes().getHeroes().size());
        assertEquals(8, activity.getHandlerHeroes().getHeroes().get(0).getCounters().size());
        assertEquals(5, activity.team1.portraits.size());
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals("Support / Roam", activity.tabLayout.getTabAt(2).getText());

        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        ((AlertDialog) disclaimer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the second launch
        // starts.
        ShadowLooper.idleMainLooper();

        // Clearing the recorded dialogs means the null check below sees only what the second
        // launch opens, so it shows that the accepted disclaimer is not shown again.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
